/*
 * Handles a tap on a popup entry. An entry with a non-empty operate code goes to the presenter's
 * onDcdxClick with the row DTO, an empty ContentValues, the entry's describe and the anchor row
 * view. The popup is then dismissed either way.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;

import org.apache.commons.lang3.StringUtils;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final LongPressListener owner;
    final View anchor;
    final MarkSpinnerAdapter popupAdapter;
    final PageLayoutDto item;

    PopupItemClickListener(LongPressListener longPressListener, View view, MarkSpinnerAdapter markSpinnerAdapter, PageLayoutDto pageLayoutDto) {
        this.owner = longPressListener;
        this.anchor = view;
        this.popupAdapter = markSpinnerAdapter;
        this.item = pageLayoutDto;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        //快速双击
        ViewClickUtil.isFastClick(anchor);

        // position is the entry's index within the popup, not the row's position in the list.
        UiItemDto operateData = popupAdapter.getItem(position);
        String operate = operateData.getOperate();

        if (StringUtils.isNotEmpty(operate)) {
            owner.adapter.listener.onDcdxClick(item, operate, new ContentValues(), operateData.getDescribe(), position, anchor);
        }
        // Dismissing triggers PopupDismissListener, which clears the loading flag after its delay.
        owner.adapter.itemPopup.dismiss();
    }
}
