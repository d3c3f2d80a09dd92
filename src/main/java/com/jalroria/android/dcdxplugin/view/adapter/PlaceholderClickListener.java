/*
 * A click listener that holds the adapter; its onClick does nothing, so a tap on its view has no
 * effect.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.view.View;

/**
 * placeholder的空点击事件
 */
class PlaceholderClickListener implements View.OnClickListener {
    final DcdxItemAdapter adapter;

    PlaceholderClickListener(DcdxItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
