/*
 * Handles the batch button in the action bar, ignoring repeat clicks within 3000 ms. With
 * batchVerify set, it passes the presenter's values to the callback. Otherwise it checks the
 * BATCHVERIFY permission for the record's DCTYPE. A dispatcher action found for that result runs
 * first; failing that, success starts verification and failure shows the message in a close
 * dialog.
 */
package com.jalroria.android.mireNorLibrary.view.dialog;

import android.content.ContentValues;
import android.view.View;

import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.commonlibrary.widget.ViewClickUtil;

import action.ActionDispatcher;

class BatchVerifyClickListener implements View.OnClickListener {
    final BaseMireNorDialog dialog;

    BatchVerifyClickListener(BaseMireNorDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        if (ViewClickUtil.isRepeatClick(v, 3000)) { // 快速重复点击时不处理
            return;
        }
        if (dialog.batchVerify) {
            dialog.callback.doBatchVerifyFromReport(dialog.verifyHelper.getValues());
        } else {
            QxResult qx = PAD_PZ_QX_Util.checkPermission(dialog.dataValues, PAD_PZ_QX_Util.QX_TYPE.BATCHVERIFY.toString(), dialog.dataValues.getAsString("DCTYPE"));
            ActionDispatcher actionDispatcher = ActionDispatcher.getInstance();
            // A non-null action takes priority over the permission result, even when the check
            // succeeded.
            ContentValues postValue = actionDispatcher.findAction(qx);
            if (postValue != null) {
                actionDispatcher.performAction(dialog.getActivity(), postValue, null, dialog.dataValues);
            } else {
                if (qx.isSuccess()) {
                    dialog.startVerify();
                } else {
                    DialogStyler.showCloseDialog(dialog.context, dialog.getActivity(), "提示", qx.getMessage());
                }
            }
        }
        // Every click that passes the repeat check is recorded, whichever branch ran.
        dialog.lastAction = "ver";
    }

}
