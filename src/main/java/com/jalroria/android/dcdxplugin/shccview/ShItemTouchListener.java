/*
 * Records where a row was touched so long-press menus can open at that point.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.view.MotionEvent;
import android.view.View;

class ShItemTouchListener implements View.OnTouchListener {
  final ShListAdapter adapter;

  ShItemTouchListener(ShListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    adapter.touchPosition[0] =(int) motionEvent.getX();
    // Stores Y minus the row height as an offset up from the row's bottom; a touch at y 30 on a
    // 100-pixel row stores -70.
    adapter.touchPosition[1] =((int) motionEvent.getY()) - view.getHeight();
    // Returning false lets the click and long-click listeners still run.
    return false;
  }
}
