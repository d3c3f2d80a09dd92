package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.log.LoggerRegistry;

import java.util.Iterator;

/**
 * Updates the row whose JZWID is activity.streetId, then runs every custom UPDATE statement with
 * its values bound.
 */
class UpdateBuildingTask implements Runnable {
    final AddActivity activity;
    final ContentValues values;

    UpdateBuildingTask(AddActivity activity, ContentValues values) {
        this.activity = activity;
        this.values = values;
    }

    public void run() {
        // Any result other than -1 counts as success, including zero rows. On -1 no custom SQL
        // runs.
        if (AppDatabase.getInstance().update("BUILDING_INFO", values, "JZWID = ?", new String[]{activity.streetId}) != -1) {
            Iterator iterator = AppDatabase.getInstance().queryList("SELECT ZDM,CZSQL FROM TB_PDA_MAP_CUSTOM_MADE_VIEW WHERE SQLTYPE = 'UPDATE'", null).iterator();

            while (iterator.hasNext()) {
                ContentValues row = (ContentValues) iterator.next();
                String sql = row.getAsString("CZSQL");
                // ZDM lists the field names in the same order as the ? marks in CZSQL.
                String[] fields = row.getAsString("ZDM").split(",");
                int count = fields.length;
                String[] args = new String[count];

                for (int index = 0; index < count; ++index) {
                    String field = fields[index];
                    // Binds the ? marks in order. With ZDM "A,B", "SET A=? WHERE B=?" takes A and
                    // B as they are. A missing field becomes the text 'null'.
                    args[index] = String.valueOf(values.getAsString(field));
                }

                LoggerRegistry.info("操作sql", sql);
                AppDatabase.getInstance().execSqlWithArgs(sql, args);
            }

            activity.taskRunner.post(new UpdateBuildingDoneTask(this));
        } else {
            activity.taskRunner.post(new UpdateBuildingFailTask(this));
        }

    }

}
