/*
 * Positive-button handler for the old-skin single-button dialog. Unlike ExecuteClickListener, it
 * dismisses first and runs the callback's execute hook afterwards.
 */
package com.jalroria.android.commonlibrary.widget;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AsyncDialogTask callback;

    ConfirmClickListener(AsyncDialogTask dialogCallback) {
        this.callback = dialogCallback;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.callback.execute();
    }
}
