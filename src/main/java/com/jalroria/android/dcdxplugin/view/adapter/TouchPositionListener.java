/*
 * Records each touch event's coordinates, relative to the touched row, into the array shared with
 * LongPressListener. It returns false so the row's click and long-click handling still runs.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener implements View.OnTouchListener {
    final DcdxItemAdapter adapter;
    final int[] location;

    TouchPositionListener(DcdxItemAdapter dcdxItemAdapter, int[] location) {
        this.adapter = dcdxItemAdapter;
        this.location = location;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        location[0] = (int) event.getX();
        location[1] = (int) event.getY();
        return false;
    }
}
