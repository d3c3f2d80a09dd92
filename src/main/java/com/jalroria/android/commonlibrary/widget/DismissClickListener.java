/*
 * Close-button handler for old-skin close dialogs. It only dismisses and calls no callback.
 */
package com.jalroria.android.commonlibrary.widget;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
