/*
 * Button handler that asks StreetActivity for a skip intent aimed at AddActivity and passes it to
 * startService, with no row data attached.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.Intent;
import android.view.View;

class AddClickListener implements View.OnClickListener {
    final StreetActivity streetActivity;

    AddClickListener(StreetActivity streetActivity) {
        this.streetActivity = streetActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = streetActivity.buildSkipIntent("com.jalroria.android.dcdxplugin.shccview.AddActivity");
        streetActivity.startService(intent);
    }
}
