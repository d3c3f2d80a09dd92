/*
 * Handles the four options of a building's popup menu: two run after a confirmation dialog, one
 * opens the add screen with the row values, and one starts a permission check. The popup is
 * dismissed in every case.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalroria.android.commonlibrary.widget.DialogStyler;

class SearchPopupItemClickListener implements AdapterView.OnItemClickListener {
  final SearchActivity activity;
  final PopupWindow popup;
  final ContentValues values;

  SearchPopupItemClickListener(SearchActivity activity, ContentValues values, PopupWindow popup) {
    this.activity = activity;
    this.values = values;
    this.popup = popup;
  }

  @Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    switch (position) {
    // Select all is deferred to SearchSelectAllConfirmCallback, so nothing is marked unless the
    // dialog is confirmed.
    case 0:
      DialogStyler.showConfirmDialogNoActivity(this.activity, "提示", "将当前建筑物（街区）内的单位（个体户）全部选为单位核查单位，选中后，需重新审核698表。是否确认？",
          new SearchSelectAllConfirmCallback(this));
      break;
    // Cancel all likewise waits for the dialog and then runs SearchCancelAllConfirmCallback.
    case 1:
      DialogStyler.showConfirmDialogNoActivity(this.activity, "提示",
          "将当前建筑物（街区）内的单位（个体户）全部取消选中，将删除平台上本建筑物内的全部单位数据，是否确认？",
          new SearchCancelAllConfirmCallback(this));
      break;
    // Passes the whole row as STREETINFO so the add screen gets this building's values.
    case 2:
      Intent intent = this.activity.buildSkipIntent("com.jalroria.android.dcdxplugin.shccview.AddActivity");
      intent.putExtra("STREETINFO", this.values);
      this.activity.startService(intent);
      break;
    // Only the permission check starts here; any delete follows later from its result.
    case 3:
      this.activity.searchHelper.checkPermission(this.values);
      break;
    }
    // Runs for every position, including ones outside 0 to 3, right after any dialog is shown; the
    // callbacks keep the values through this listener.
    popup.dismiss();
  }
}
