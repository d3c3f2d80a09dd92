/*
 * Handles a click on a plain row. Clicks within 2000 ms are dropped, timed on the shared item
 * container so one guard covers every row; otherwise it logs the time and passes the entry's
 * values to the callback.
 */
package com.jalroria.android.mireNorLibrary.view.dialog;

import android.util.Log;
import android.view.View;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

class ItemClickListener implements View.OnClickListener {
    final BaseMireNorDialog dialog;

    final TableValueDto dto;

    ItemClickListener(BaseMireNorDialog dialog, TableValueDto dto) {
        this.dialog = dialog;

        this.dto = dto;

    }

    @Override
    public void onClick(View v) {
        if (ViewClickUtil.isRepeatClick(dialog.itemContainer, 2000)) {
            return;
        }
        dialog.refreshButton(false);
        Log.i(BaseMireNorDialog.class.getSimpleName(), "the time is :" + System.currentTimeMillis());
        dialog.callback.returnTableValues(TableValueDto.toContentValues(dto, true));
    }

}
