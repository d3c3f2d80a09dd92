/*
 * Handles a click on a sub-row. It uses the 2000 ms repeat guard on the item container. It copies
 * a non-empty tbDcdxCode into the entry's projectId, a change that stays on the shared entry, and
 * then passes the entry's values to the callback.
 */
package com.jalroria.android.mireNorLibrary.view.dialog;

import android.view.View;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import org.apache.commons.lang3.StringUtils;

class ItemVerifyClickListener implements View.OnClickListener {
    final BaseMireNorDialog dialog;

    final TableValueDto dto;

    ItemVerifyClickListener(BaseMireNorDialog dialog, TableValueDto dto) {
        this.dialog = dialog;

        this.dto = dto;

    }

    @Override
    public void onClick(View v) {
        if (ViewClickUtil.isRepeatClick(dialog.itemContainer, 2000)) {
            return;
        }
        dialog.refreshButton(false);
        if (StringUtils.isNotEmpty(dto.getTbDcdxCode())) {
            dto.setProjectId(dto.getTbDcdxCode());
        }
        dialog.callback.returnTableValues(TableValueDto.toContentValues(dto, true));
    }

}
