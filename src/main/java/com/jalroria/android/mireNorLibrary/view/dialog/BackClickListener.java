package com.jalroria.android.mireNorLibrary.view.dialog;

import android.view.View;

/**
 * Action-bar back button: closes the dialog, which reports lastAction to the callback on dismiss.
 */
class BackClickListener implements View.OnClickListener {
    final BaseMireNorDialog dialog;

    BackClickListener(BaseMireNorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
