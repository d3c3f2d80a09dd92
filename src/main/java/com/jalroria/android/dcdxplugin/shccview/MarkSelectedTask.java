/*
 * Job queued on the search presenter's backgroundExecutor that sets MARK_VAL to '1' on the SHDC
 * units of one building. It then runs the stored WIN statements with the row and posts
 * MarkRefreshTask.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

class MarkSelectedTask implements Runnable {
    final SearchPresenter presenter;
    final ContentValues data;

    MarkSelectedTask(SearchPresenter searchPresenter, ContentValues contentValues) {
        presenter = searchPresenter;
        data = contentValues;
    }

    @Override
    public void run() {
        ContentValues value = new ContentValues();
        value.put("MARK_VAL", "1");
        String whereClause = "BUILD_ID = ?";
        // Only JZWID is bound; units whose ISRESEDED is '1' or NULL fail the != test and are left
        // unchanged.
        AppDatabase.getInstance().update(
                "TB_PDA_DCDX", value,
                whereClause + " AND DCTYPE = 'SHDC' AND ISRESEDED != '1'", new String[]{
                        data.getAsString("JZWID")});
        presenter.runCustomSql("WIN", data);
        presenter.uiExecutor.post(new MarkRefreshTask(this));
    }
}
