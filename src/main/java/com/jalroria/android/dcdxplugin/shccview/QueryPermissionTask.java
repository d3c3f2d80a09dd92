/*
 * Checks the permission on one building row and hands the result to QueryPermissionResultTask
 * through the presenter's uiExecutor.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;

    class QueryPermissionTask implements Runnable {
        final StreetPresenter owner;
        final ContentValues cv;

        QueryPermissionTask(StreetPresenter owner, ContentValues cv) {
            this.owner = owner;
            this.cv = cv;
        }

        public void run() {
            // Checks the "JZW" permission against the row's values; the result is posted whatever
            // it holds, and the decision is left to confirmDelete.
            QxResult result = PAD_PZ_QX_Util.checkPermissionOrDefault(this.cv, "JZW", "", true, "");
            this.owner.uiExecutor.post(new QueryPermissionResultTask(this, result));
        }

    }
