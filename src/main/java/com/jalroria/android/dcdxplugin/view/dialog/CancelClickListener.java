/*
 * On the action bar's return button, calls the dialog listener's onConfirm with two nulls, then
 * dismisses the edit dialog.
 */
package com.jalroria.android.dcdxplugin.view.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DcdxEditDialogThis dialog;

    CancelClickListener(DcdxEditDialogThis dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.listener.onConfirm(null, null);
        this.dialog.dismiss();
    }
}
