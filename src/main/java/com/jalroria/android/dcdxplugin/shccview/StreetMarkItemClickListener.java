/*
 * Handles the two-entry mark menu for a street-list row. Each entry opens a confirmation dialog,
 * and on confirm the dialog's action calls markSelected or unmarkSelected with this listener's
 * row.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalroria.android.commonlibrary.widget.DialogStyler;

/**
 * Mark menu for a street-list row with only two options. Both work through streetActivity.streetPresenter,
 * not the search presenter.
 */
class StreetMarkItemClickListener implements AdapterView.OnItemClickListener {
    final StreetActivity streetActivity;
    final ContentValues data;
    final PopupWindow pw;

    StreetMarkItemClickListener(StreetActivity streetActivity, ContentValues content, PopupWindow popup) {
        this.streetActivity = streetActivity;
        data = content;
        pw = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 confirms selecting every unit in the building and position 1 confirms
        // deselecting them all; nothing changes until the user accepts the dialog.
        switch (position) {
            case 0:
                DialogStyler.showConfirmDialogNoActivity(streetActivity, "提示",
                        "将当前建筑物（街区）内的单位（个体户）全部选为单位核查单位，选中后，需重新审核698表。是否确认？",
                        new StreetMarkSelectAllAction(this));
                break;
            case 1:
                DialogStyler.showConfirmDialogNoActivity(streetActivity, "提示",
                        "将当前建筑物（街区）内的单位（个体户）全部取消选中，将删除平台上本建筑物内的全部单位数据，是否确认？",
                        new StreetMarkDeselectAllAction(this));
                break;
            default:
                break;
        }

        // Runs after any position, including the default case, so the menu always closes after one
        // tap.
        pw.dismiss();
    }
}
