package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.log.LoggerRegistry;

import java.util.Iterator;
import java.util.regex.Matcher;

/**
 * Updates the row whose JZWID is activity.streetId, then runs every custom UPDATE statement with
 * its values filled in.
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

                for (int index = 0; index < count; ++index) {
                    String field = fields[index];
                    // escape quotes for SQL and keep '$' and '\' literal in the replacement
                    String value = String.valueOf(values.getAsString(field)).replace("'", "''");
                    // Fills the ? marks in order. With ZDM "A,B" and A = x'y, "SET A=? WHERE B=?"
                    // becomes "SET A='x''y' WHERE B=...". A missing field becomes the text 'null'.
                    // A field with no ? left is skipped.
                    sql = sql.replaceFirst("\\?", Matcher.quoteReplacement("'" + value + "'"));
                }

                LoggerRegistry.info("操作sql", sql);
                AppDatabase.getInstance().execSql(sql);
            }

            activity.taskRunner.post(new UpdateBuildingDoneTask(this));
        } else {
            activity.taskRunner.post(new UpdateBuildingFailTask(this));
        }

    }

}
