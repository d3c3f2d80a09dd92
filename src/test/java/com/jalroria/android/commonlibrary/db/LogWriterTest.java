/*
 * Checks that LogWriter.writeLogFromPrefs adds one LOG_THTF row per call, in the log database
 * named after the host's app name, and closes that database afterwards.
 */
package com.jalroria.android.commonlibrary.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalroria.android.dcdxplugin.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The audit log: one row per operate result in <log dir>/<app name>_log.db, both from the host's preferences. */
@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {

    @Test
    public void eachOperateResultAddsARow() throws Exception {
        // nanoTime makes the message unique, so exactly one row matches even when earlier runs
        // left rows behind.
        String message = "TYPE : 4; DCDXXTM : " + System.nanoTime();
        LogWriter.writeLogFromPrefs("OPERATE", false, "CANCEL", message);

        String path = HostApplication.ROOT + File.separator + "log" + File.separator + "demo_log.db";
        SQLiteDatabase log = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor row = log.rawQuery("SELECT OPERATE_TYPE, OPERATE_RESULT, FAULT_REASON, OPERATE_TIME FROM LOG_THTF WHERE MESSAGE = ?", new String[]{message})) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("OPERATE false CANCEL", row.getString(0) + " " + row.getString(1) + " " + row.getString(2));
            // OPERATE_TIME is stored as text 23 characters long.
            assertEquals(23, row.getString(3).length());
        } finally {
            log.close();
        }
        // the writer closed the log again: no handle of this process holds the file
        int open = 0;
        // Each entry of /proc/self/fd links to a file this process has open, so resolving them
        // finds any handle still on the log.
        for (File handle : new File("/proc/self/fd").listFiles()) {
            open += handle.getCanonicalPath().equals(new File(path).getCanonicalPath()) ? 1 : 0;
        }
        assertEquals(0, open);
    }
}
