/*
 * A click listener that holds the adapter; its onClick does nothing, so a tap on its view has no
 * effect.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.view.View;

/**
 * 闲置得空点击
 */
class IdleClickListener implements View.OnClickListener {
    final DcdxItemAdapter adapter;

    IdleClickListener(DcdxItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
