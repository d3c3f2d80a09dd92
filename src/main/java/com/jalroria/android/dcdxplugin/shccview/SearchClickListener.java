/*
 * Search button handler that builds a skip intent for SearchActivity, adds the activity's dcdId as
 * the DCID extra, and starts it through startService.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final StreetActivity streetActivity;

    SearchClickListener(StreetActivity streetActivity) {
        this.streetActivity = streetActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = streetActivity.buildSkipIntent("com.jalroria.android.dcdxplugin.shccview.SearchActivity");
        intent.putExtra("DCID",streetActivity.dcdId);
        streetActivity.startService(intent);
    }
}
