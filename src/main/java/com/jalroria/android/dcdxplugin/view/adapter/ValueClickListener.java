/*
 * Handles a tap on a row's value: unless the tap is a fast click or comes within 500 ms of the
 * last accepted one, it asks the adapter's listener to select the item with the flag false.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.view.View;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;

/**
 * 值click
 */
class ValueClickListener implements View.OnClickListener{
    final DcdxItemAdapter adapter;
    final PageLayoutDto item;
    final int position;

    ValueClickListener(DcdxItemAdapter adapter, PageLayoutDto item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        // The 500 ms timer uses adapter.lastLongClickTime, which every row shares; a tap 300 ms
        // after an accepted one is ignored.
        if (!ViewClickUtil.isFastClick(view) && now - this.adapter.lastLongClickTime > 500L) {
            this.adapter.lastLongClickTime = now;
            this.adapter.listener.selectDcdx(this.item, this.position, false);
        }

    }
}
