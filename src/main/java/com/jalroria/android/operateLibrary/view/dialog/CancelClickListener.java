package com.jalroria.android.operateLibrary.view.dialog;

import android.view.View;

/**
 * Cancel reports a confirm with null values, which the listener takes as CANCEL, then closes the
 * dialog.
 */
class CancelClickListener implements View.OnClickListener {
    final DcdxOperateEditDialog dialog;

    CancelClickListener(DcdxOperateEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onConfirm(null, null);
        dialog.dismiss();
    }
}
