/*
 * Handles a long press on a sub-row: it copies tbDcdxCode into the entry's projectId, then asks
 * the presenter to confirm deletion. It returns true only when the press is dropped as a repeat,
 * leaving other long presses unconsumed.
 */
package com.jalroria.android.mireNorLibrary.view.dialog;

import android.view.View;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

class ItemLongClickListener implements View.OnLongClickListener {
    final BaseMireNorDialog dialog;

    final TableValueDto dto;

    ItemLongClickListener(BaseMireNorDialog dialog, TableValueDto dto) {
        this.dialog = dialog;
        this.dto = dto;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewClickUtil.isRepeatClick(dialog.itemContainer, 2000)) {
            return true;
        }
        String tbDcdxCode = dto.getTbDcdxCode();
        dto.setProjectId(tbDcdxCode);
        dialog.verifyHelper.confirmDelete(dto);
        return false;
    }

}
