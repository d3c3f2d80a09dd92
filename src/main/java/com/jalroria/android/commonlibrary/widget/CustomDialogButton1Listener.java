/*
 * Click handler for the first button of CustomDialog. It forwards the click to the dialog's
 * callback dismissPrimary and passes the dialog itself.
 */
package com.jalroria.android.commonlibrary.widget;

import android.view.View;

class CustomDialogButton1Listener implements View.OnClickListener {
    final CustomDialog dialog;

    CustomDialogButton1Listener(CustomDialog customDialog) {
        super();
        dialog = customDialog;
    }

    public void onClick(View view) {
        dialog.callback.dismissPrimary(dialog);
    }
}
