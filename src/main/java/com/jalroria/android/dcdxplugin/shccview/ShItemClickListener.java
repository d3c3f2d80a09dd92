/*
 * Forwards a row tap to the adapter's listener with that row's values.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;
import android.view.View;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;

/**
 * 列表点击事件
 */
class ShItemClickListener implements View.OnClickListener {
  final ShListAdapter adapter;
  final ContentValues values;

  ShItemClickListener(ShListAdapter adapter, ContentValues values) {
    this.adapter = adapter;
    this.values = values;
  }

  @Override
  public void onClick(View view) {
    // The listener is read at click time, so one set after binding still gets the call; fast
    // repeat clicks and a null listener are ignored.
    if (!ViewClickUtil.isFastClick(view) && adapter.listener != null) {
      adapter.listener.onItemClicked(values);
    }
  }
}
