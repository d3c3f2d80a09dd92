/*
 * Popup-menu handler for one street-list building row with four actions. Select-all and
 * deselect-all first show a confirmation dialog whose action calls streetPresenter. Option 2 opens
 * AddActivity for the row, and option 3 starts the permission check. The popup is dismissed after
 * any choice, including positions with no case.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalroria.android.commonlibrary.widget.DialogStyler;

class StreetItemClickListener implements AdapterView.OnItemClickListener {

    final StreetActivity streetActivity;
    final ContentValues data;
    final PopupWindow pw;

    StreetItemClickListener(StreetActivity streetActivity, ContentValues data, PopupWindow pw) {
        this.streetActivity = streetActivity;
        this.data = data;
        this.pw = pw;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 selects all after confirmation and 1 deselects all after confirmation.
        // Position 2 opens AddActivity with the row as STREETINFO, and 3 calls checkPermission. Other
        // positions do nothing.
        switch (position) {
            case 0:
                DialogStyler.showConfirmDialogNoActivity(streetActivity, "提示",
                        "将当前建筑物（街区）内的单位（个体户）全部选为单位核查单位，选中后，需重新审核698表。是否确认？", new StreetSelectAllAction(this));
                break;
            case 1:
                DialogStyler.showConfirmDialogNoActivity(streetActivity, "提示",
                        "将当前建筑物（街区）内的单位（个体户）全部取消选中，将删除平台上本建筑物内的全部单位数据，是否确认？"
                , new StreetDeselectAllAction(this));
                break;
            case 2:
                Intent i = streetActivity.buildSkipIntent("com.jalroria.android.dcdxplugin.shccview.AddActivity");
                // The whole row travels as the STREETINFO extra, so AddActivity receives every
                // column of the clicked building.
                i.putExtra("STREETINFO", data);
                streetActivity.startService(i);
                break;
            case 3: streetActivity.streetPresenter.checkPermission(data);
                    break;
        }

        // Runs for every position, so the popup closes while a confirmation dialog stays open; the
        // dialog's action still reads data through this listener.
        pw.dismiss();

    }
}
