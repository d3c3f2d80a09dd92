/*
 * Runs the JZW permission check for one building row on the background executor. It then posts
 * PermissionResultTask with the QxResult, so the search activity's confirmDelete gets both the
 * result and the same row.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;

class PermissionQueryTask implements Runnable {
    final SearchPresenter presenter;
    final ContentValues data;

    PermissionQueryTask(SearchPresenter searchPresenter, ContentValues contentValues) {
        presenter = searchPresenter;
        data = contentValues;
    }

    @Override
    public void run() {
        QxResult qxResult = PAD_PZ_QX_Util.checkPermissionOrDefault(
                data,"JZW","",true,"");
        presenter.uiExecutor.post(new PermissionResultTask(this,qxResult));
    }
}
