/*
 * Opens a popup menu on long press, choosing the menu by the row's BTYPE and placing it at the
 * adapter's last touch offset.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;
import android.view.View;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;

class ShItemLongClickListener implements View.OnLongClickListener {
  final ShListAdapter adapter;
  final String type;
  final ContentValues values;

  ShItemLongClickListener(ShListAdapter adapter, String type, ContentValues values) {
    this.adapter = adapter;
    this.type = type;
    this.values = values;
  }

  @Override public boolean onLongClick(View view) {
    if (!ViewClickUtil.isFastClick(view) && adapter.listener != null) {
      // Types "0" and "1" get the mark menu and "2" gets the type menu; any other type, including
      // the "" used for a null BTYPE, opens nothing.
      if ("1".equals(type) || "0".equals(type)) {
        adapter.listener.showMarkMenu(view, values, adapter.touchPosition);
      }
      if ("2".equals(type)) {
        adapter.listener.showTypeMenu(view, values, adapter.touchPosition);
      }
    }
    // Always returns true so the long press is consumed, even when it was ignored.
    return true;
  }
}
