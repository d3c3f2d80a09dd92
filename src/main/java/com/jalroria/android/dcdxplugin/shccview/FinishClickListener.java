/*
 * Click handler whose only action is calling finish on the StreetActivity it was built with.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final StreetActivity streetActivity;

    FinishClickListener(StreetActivity streetActivity) {
        this.streetActivity = streetActivity;
    }

    @Override
    public void onClick(View v) {
        streetActivity.finish();
    }
}
