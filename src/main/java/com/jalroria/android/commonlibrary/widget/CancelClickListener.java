package com.jalroria.android.commonlibrary.widget;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final DialogCallback callback;

    CancelClickListener(DialogCallback dialogCallback) {
        this.callback = dialogCallback;
    }

    /**
     * Calls cancel before dismissing. callback must not be null.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.callback.cancel();
        dialog.dismiss();
    }
}
