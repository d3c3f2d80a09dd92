/*
 * Presenter for the street list screen that queues each database action on a WorkerExecutor and
 * returns results through uiExecutor. loadStreetList and loadSampleType feed the list, counters
 * and sample label. markSelected, unmarkSelected, checkPermission and deleteStreetBuilding each
 * wrap the row in a task. Tasks reach streetActivity and uiExecutor through their presenter field,
 * so those fields are package-visible.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;
import android.content.Context;

import app.concurrent.MainPoster;
import app.concurrent.WorkerExecutor;
import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.log.LoggerRegistry;

import java.util.ArrayList;
import java.util.List;

public class StreetPresenter {

    MainPoster uiExecutor = new MainPoster();
    private WorkerExecutor backgroundExecutor = new WorkerExecutor();
    StreetActivity streetActivity;
    private Context context;

    public StreetPresenter(StreetActivity streetActivity, Context context) {
        this.streetActivity = streetActivity;
        this.context = context;
    }

    /**
     * Each ? in CZSQL is bound in ZDM order to a value from data. Example: ZDM "JZWID" with
     * JZWID=7 binds "... = ?" to '7'. Absent names become 'null', and ZDM must not be null.
     */
    final void runCustomSql(String sqlType, final ContentValues data) {
        String sql = "SELECT ZDM,CZSQL FROM TB_PDA_MAP_CUSTOM_MADE_VIEW"
                + " WHERE SQLTYPE = ?";
        List<ContentValues> sqlformList = AppDatabase.getInstance().queryList(sql, new String[]{sqlType});
        for (ContentValues sqlData : sqlformList) {
            String czsql = sqlData.getAsString("CZSQL");
            // Names are split on commas with no trimming, so a ZDM like "JZWID, BTYPE" looks up "
            // BTYPE" and binds 'null'.
            String[] zdms = sqlData.getAsString("ZDM").split(",");
            List<String> args = new ArrayList<>();
            for (String zdm : zdms) {
                args.add(String.valueOf(data.getAsString(zdm)));
            }
            LoggerRegistry.info("操作sql", czsql);
            // Statements for one type run one after another in the order the query returned them,
            // each with its own argument array.
            AppDatabase.getInstance().execSqlWithArgs(czsql, args.toArray());
        }
    }

    public void loadStreetList() {
        backgroundExecutor.execute(new LoadStreetListTask(this));
    }

    public void markSelected(ContentValues data) {
        backgroundExecutor.execute(new MarkWinTask(this,data));
    }

    public void loadSampleType() {
        backgroundExecutor.execute(new LoadSampleTypeTask(this));
    }

    public void unmarkSelected(ContentValues data) {
        backgroundExecutor.execute(new MarkUnwinTask(this,data));
    }

    public void checkPermission(ContentValues data) {
        backgroundExecutor.execute(new QueryPermissionTask(this,data));
    }

    /**
     * Name, id and type are read before queueing and passed, with the full row, to
     * DeleteStreetBuildingTask.
     */
    public void deleteStreetBuilding(final ContentValues data) {
        final String BLDNAME = data.getAsString("JZWMC");
        final String BLDID = data.getAsString("JZWID");
        final String BTYPE = data.getAsString("BTYPE");
        backgroundExecutor.execute(new DeleteStreetBuildingTask(this,data,BLDNAME,BLDID,BTYPE));
    }

}
