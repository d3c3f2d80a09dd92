/*
 * Forwards taps on a view to AddActivity.updateStreet, but each tap is first checked by
 * ViewClickUtil.isFastClick against the tapped view, and only taps it does not flag run the
 * update.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.view.View;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;

/**
 * Taps that ViewClickUtil.isFastClick flags are dropped and never reach updateStreet.
 */
class AddActivityUpdateClickListener implements View.OnClickListener {
  final AddActivity activity;

  AddActivityUpdateClickListener(AddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (!ViewClickUtil.isFastClick(view)) {
      activity.updateStreet();
    }
  }
}
