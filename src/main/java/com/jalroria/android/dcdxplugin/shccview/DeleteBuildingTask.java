/*
 * Delete step for one building, queued on the presenter's backgroundExecutor: it removes the
 * BUILDING_INFO row matching name, id and type, runs the stored DEL statements, then posts
 * DeleteRefreshTask through uiExecutor.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

class DeleteBuildingTask implements Runnable {
    final SearchPresenter presenter;
    final ContentValues data;
    final String btype;
    final String bldName;
    final String bldId;

    DeleteBuildingTask(SearchPresenter searchPresenter, String bldname, String bldid, String type,ContentValues contentValues) {
        super();
        presenter = searchPresenter;
        bldName = bldname;
        bldId = bldid;
        btype = type;
        data = contentValues;
    }
    @Override
    public void run() {
        AppDatabase.getInstance().delete("BUILDING_INFO", "JZWMC = ? AND JZWID = ? AND BTYPE = ?",
                new String[]{bldName, bldId, btype});
        // The full row is passed rather than the three fields, so DEL statements can bind any
        // column of the deleted building.
        presenter.runCustomSql("DEL", data);
        presenter.uiExecutor.post(new DeleteRefreshTask(this));
    }
}
