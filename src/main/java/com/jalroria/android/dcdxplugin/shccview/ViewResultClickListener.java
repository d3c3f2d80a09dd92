/*
 * Button handler that packs TITLE and a DCID of JZWCC into a ContentValues and passes it to
 * StreetActivity.sendToMain; it starts nothing itself.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;
import android.view.View;

class ViewResultClickListener implements View.OnClickListener {
    final StreetActivity streetActivity;

    ViewResultClickListener(StreetActivity streetActivity) {
        this.streetActivity = streetActivity;
    }

    @Override
    public void onClick(View v) {
        ContentValues d = new ContentValues();
        d.put("TITLE", "查看选择结果");
        d.put("DCID","JZWCC");
        streetActivity.sendToMain(d);
    }
}
