package com.jalroria.android.dcdxplugin.shccview;

import android.view.View;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;

/**
 * 保存
 */
class AddActivitySaveClickListener implements View.OnClickListener {
  final AddActivity activity;

  AddActivitySaveClickListener(AddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // streetId is the JZWID of the new row, set with districtInfo once the code is loaded, so it
    // is checked before addStreet.
    if (!ViewClickUtil.isFastClick(view) && !org.apache.commons.lang3.StringUtils.isEmpty(activity.streetId)) {
      activity.addStreet();
    }
  }
}
