/*
 * Handles a choice in the mark popup list: it takes the chosen option's UI id as the mark value,
 * saves it as the last mark, reports it to the adapter's listener as action "4" with a MARK_VAL
 * entry, then closes the popup.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import app.dorlara.db.DcdxDao;

import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;

/**
 * 标记点击
 */
class MarkPopupItemClickListener implements AdapterView.OnItemClickListener {
    final PopupListClickListener listener;
    final MarkSpinnerAdapter options;

    MarkPopupItemClickListener(PopupListClickListener listener, MarkSpinnerAdapter options) {
        this.listener = listener;
        this.options = options;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        UiItemDto item = this.options.getItem(index);
        String markValue = item.getUiId();
        ContentValues values = new ContentValues();
        values.put("MARK_VAL", markValue);
        DcdxDao.getInstance().saveLastMark(markValue);
        // The option's description is the label, and the row's item and position come from the
        // PopupListClickListener that opened the popup.
        this.listener.adapter.listener.onDcdxClick(this.listener.item, "4", values, item.getDescribe(), this.listener.position, null);
        // Dismissing triggers MarkPopupDismissListener, which schedules the delayed refresh.
        this.listener.adapter.tipPopup.dismiss();
    }
}
