/*
 * On the action bar's 确定 button, hides the keyboard for the title view, then asks the presenter to
 * confirm using the dialog's packageContext.
 */
package com.jalroria.android.dcdxplugin.view.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
    final DcdxEditDialogThis dialog;

    ConfirmClickListener(DcdxEditDialogThis dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.hideKeyboard(this.dialog.buttonBar.getTitleView());
        this.dialog.presenter.onConfirm(this.dialog.packageContext);
    }
}
