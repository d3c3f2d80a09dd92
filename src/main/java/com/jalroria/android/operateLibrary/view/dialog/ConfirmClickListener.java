/*
 * Handles the confirm button: it hides the soft keyboard using the title view's window, then asks
 * the shared presenter to submit silently.
 */
package com.jalroria.android.operateLibrary.view.dialog;

import android.view.View;
import android.widget.TextView;

class ConfirmClickListener implements View.OnClickListener {
    final DcdxOperateEditDialog dialog;
    final TextView titleView;

    ConfirmClickListener(DcdxOperateEditDialog dialog, TextView titleView) {
        this.dialog = dialog;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        dialog.hideKeyboard(titleView);
        dialog.presenter.submitSilently();
    }
}
