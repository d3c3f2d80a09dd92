/*
 * Positive-button handler for the old-skin confirm dialog. It runs the callback's execute hook and
 * then dismisses, so the callback must be non-null.
 */
package com.jalroria.android.commonlibrary.widget;

import android.content.DialogInterface;

final class ExecuteClickListener implements DialogInterface.OnClickListener {
    final AsyncDialogTask callback;

    ExecuteClickListener(AsyncDialogTask dialogCallback) {
        this.callback = dialogCallback;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.callback.execute();
        dialog.dismiss();
    }
}
