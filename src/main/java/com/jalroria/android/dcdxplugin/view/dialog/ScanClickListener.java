/*
 * Starts a scan: it reloads the dialog's rules for the current dctype, then opens the ZXing
 * CaptureActivity with request code 923, which onActivityResult checks before matching the result.
 */
package com.jalroria.android.dcdxplugin.view.dialog;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

/**
 * 点击扫码按钮时执行的操作
 */
class ScanClickListener implements View.OnClickListener {
    final DcdxEditDialogThis dialog;

    ScanClickListener(DcdxEditDialogThis dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.reloadRules();
        Intent intent = new Intent(this.dialog.getActivity(), CaptureActivity.class);
        this.dialog.startActivityForResult(intent, 923);
    }
}
