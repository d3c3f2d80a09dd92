/*
 * Negative-button handler for old-skin confirm dialogs. It calls the callback's cancel hook and
 * then dismisses, so the callback must be non-null.
 */
package com.jalroria.android.commonlibrary.widget;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final AsyncDialogTask callback;

    CancelClickListener(AsyncDialogTask dialogCallback) {
        this.callback = dialogCallback;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.callback.cancel();
        dialog.dismiss();
    }
}
