/*
 * Handles a tap on a list row: it highlights the row, then, unless a repeat-click guard blocks the
 * tap, shows the list panel's loading indicator and asks the adapter's listener to select the item
 * with the flag true.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.view.View;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;

/**
 * 带loading的单击点击
 */
class DebouncedItemClickListener implements View.OnClickListener {
    final DcdxItemAdapter adapter;
    final ItemViewHolder holder;
    final PageLayoutDto item;
    final int position;

    DebouncedItemClickListener(DcdxItemAdapter adapter, ItemViewHolder holder, PageLayoutDto item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The highlight is set before the guard, so even a blocked tap shows it.
        this.holder.selectView.setVisibility(View.VISIBLE);
        long now = System.currentTimeMillis();
        // Both guards must pass: ViewClickUtil's per-view check and adapter.lastClickTime, which
        // all rows share; for example a tap 1200 ms after the last accepted one is dropped.
        if (!ViewClickUtil.isRepeatClick(view, 1500L) && now - this.adapter.lastClickTime > 1500L) {
            this.adapter.lastClickTime = now;
            this.adapter.listener.listPanel.setLoadingVisible(true);
            this.adapter.listener.selectDcdx(this.item, this.position, true);
        }

    }
}
