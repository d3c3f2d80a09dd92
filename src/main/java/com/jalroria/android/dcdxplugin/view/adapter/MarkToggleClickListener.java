/*
 * Flips a row's mark between "1" and "0" on tap and reports the new value to the adapter's
 * listener as action "4" with the label 抽中.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.content.ContentValues;
import android.view.View;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;

/**
 * 标记抽中
 */
class MarkToggleClickListener implements View.OnClickListener {
    final DcdxItemAdapter adapter;
    final String markValue;
    final PageLayoutDto item;
    final int position;

    MarkToggleClickListener(DcdxItemAdapter adapter, String markValue, PageLayoutDto item, int position) {
        this.adapter = adapter;
        this.markValue = markValue;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ContentValues values = new ContentValues();
        // "1" becomes "0"; any other value, including null, becomes "1".
        values.put("MARK_VAL", "1".equals(this.markValue) ? "0" : "1");
        this.adapter.listener.onDcdxClick(this.item, "4", values, "抽中", this.position, null);
    }
}
