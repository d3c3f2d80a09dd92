/*
 * Handles a sign tap by checking the INS_SIGN permission for the first row's DCTYPE. It then
 * either shows the denial message in a close dialog or opens that row through the activity. Taps
 * repeated within 1500 ms are ignored.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.content.ContentValues;
import android.view.View;

import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.commonlibrary.widget.ViewClickUtil;

import java.util.List;

class SignClickListener implements View.OnClickListener {
    final DcdxMainActivity activity;
    /**
     * Only element 0 is read, cast to ContentValues, so the list must be non-empty.
     */
    final List rows;

    SignClickListener(DcdxMainActivity activity, List rows)
    {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public void onClick(View view)
    {

        if (!ViewClickUtil.isRepeatClick(view, 1500L)) {
            // The check is passed null values and only the type, unlike the report-entry check.
            QxResult qxPass = PAD_PZ_QX_Util.checkPermission(null, "INS_SIGN", ((ContentValues)this.rows.get(0)).getAsString("DCTYPE"));

            if (!qxPass.isSuccess()) {
                DialogStyler.showCloseDialogNoActivity(this.activity, "提示", qxPass.getMessage());
            }else{
                ContentValues values = (ContentValues)this.rows.get(0);
                this.activity.openFromValues(values);
            }
        }

    }

}
