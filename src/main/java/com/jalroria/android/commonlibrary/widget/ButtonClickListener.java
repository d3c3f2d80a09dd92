/*
 * Handles a click on one of the three buttons of a new-skin dialog. It picks the callback hook
 * from msg (1 runs execute, 2 cancel, 3 custom) and then dismisses the dialog.
 */
package com.jalroria.android.commonlibrary.widget;

import android.app.AlertDialog;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final AsyncDialogTask callback;
    final int msg;
    final AlertDialog dialog;

    ButtonClickListener(AsyncDialogTask dialogCallback, int msgType, AlertDialog dialog) {
        this.callback = dialogCallback;
        this.msg = msgType;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.callback != null && this.msg == 1) {
            this.callback.execute();
        } else if (this.callback != null && this.msg == 2) {
            this.callback.cancel();
        } else if (this.callback != null && this.msg == 3) {
            this.callback.custom();
        }
        // Dismissal runs for every msg value, even when the callback is null. This is how
        // showCloseDialog's close button, which has no callback, still closes the dialog.
        dialog.dismiss();
    }
}
