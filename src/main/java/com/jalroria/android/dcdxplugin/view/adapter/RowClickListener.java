/*
 * Forwards a tap on the mark icon to the row root's current click listener, so it follows whatever
 * bindClickListeners or bindCovers last set.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.view.View;

class RowClickListener implements View.OnClickListener {
    final DcdxItemAdapter adapter;
    final ItemViewHolder holder;

    RowClickListener(DcdxItemAdapter dcdxItemAdapter, ItemViewHolder itemViewHolder) {
        this.adapter = dcdxItemAdapter;
        this.holder = itemViewHolder;
    }

    @Override
    public void onClick(View v) {
        holder.rootLayout.callOnClick();
    }
}
