/*
 * Handles the add button on a group header. It drops clicks within 2000 ms of the last one on the
 * item container, then asks the presenter to add an item for the group's entry.
 */
package com.jalroria.android.mireNorLibrary.view.dialog;

import android.view.View;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

class SubmitClickListener implements View.OnClickListener {
    final BaseMireNorDialog dialog;

    final TableValueDto dto;

    SubmitClickListener(BaseMireNorDialog dialog, TableValueDto dto) {
        this.dialog = dialog;

        this.dto = dto;

    }

    @Override
    public void onClick(View v) {
        if (ViewClickUtil.isRepeatClick(dialog.itemContainer, 2000)) {
            return;
        }
        dialog.refreshButton(false);
        dialog.verifyHelper.addItem(dto);

    }
}
