/*
 * Click handler for the second button of CustomDialogV4. It forwards the click to the owner's
 * callback dismissSecondary and passes the owner itself.
 */
package com.jalroria.android.commonlibrary.widget;

import android.view.View;

class CustomDialogV4Button2Listener implements View.OnClickListener {
    final CustomDialogV4 owner;

    CustomDialogV4Button2Listener(CustomDialogV4 customDialogV4) {
        super();
        owner = customDialogV4;
    }

    public void onClick(View view) {
        owner.callback.dismissSecondary(owner);
    }
}
