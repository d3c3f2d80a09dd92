/*
 * Click handler for the second button of CustomDialog. It forwards the click to the dialog's
 * callback dismissSecondary and passes the dialog itself.
 */
package com.jalroria.android.commonlibrary.widget;

import android.view.View;

class CustomDialogButton2Listener implements View.OnClickListener {
    final CustomDialog dialog;

    CustomDialogButton2Listener(CustomDialog customDialog) {
        super();
        dialog = customDialog;
    }

    public void onClick(View view) {
        dialog.callback.dismissSecondary(dialog);
    }
}
