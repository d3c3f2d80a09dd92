/*
 * Click handler for the third button of CustomDialogV4. It forwards the click to the dialog's
 * callback dismissTertiary and passes the dialog itself.
 */
package com.jalroria.android.commonlibrary.widget;

import android.view.View;

class CustomDialogV4Button3Listener implements View.OnClickListener {
    final CustomDialogV4 dialog;

    CustomDialogV4Button3Listener(CustomDialogV4 customDialogV4) {
        super();
        dialog = customDialogV4;
    }

    public void onClick(View view) {
        dialog.callback.dismissTertiary(dialog);
    }
}
