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
    // streetId is the JZWID that UpdateBuildingTask matches on, so it is checked before
    // updateStreet.
    if (!ViewClickUtil.isFastClick(view) && !org.apache.commons.lang3.StringUtils.isEmpty(activity.streetId)) {
      activity.updateStreet();
    }
  }
}
