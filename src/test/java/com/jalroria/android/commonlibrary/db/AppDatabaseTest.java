/*
 * Checks AppDatabase against the demo database. Writes made inside a caller's transaction are kept
 * only when it is marked successful. The query helpers return an empty row, zero, -1 or a default
 * instead of throwing.
 */
package com.jalroria.android.commonlibrary.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database the app opens at its start, and the rules of its helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final AppDatabase db = AppDatabase.getInstance();

    private static ContentValues row(String dcid) {
        ContentValues values = new ContentValues();
        values.put("DCID", dcid);
        values.put("JB", "2");
        return values;
    }

    private int count(String dcid) {
        return db.queryCount("SELECT * FROM TB_PDA_DCDX_DCID WHERE DCID = ?", new String[]{dcid});
    }

    @Test
    public void writesJoinTheCallersTransactionAndRollBackWithIt() {
        // Ending without setTransactionSuccessful rolls the insert back, so T1 is never stored.
        db.beginTransaction();
        try {
            db.insert("TB_PDA_DCDX_DCID", null, row("T1"));
            assertTrue(db.isInTransaction());
        } finally {
            db.endTransaction();
        }
        assertEquals(0, count("T1"));

        // Once marked successful, the insert and the update commit together: T1 is renamed T2,
        // leaving exactly one T2 row.
        db.beginTransaction();
        db.insert("TB_PDA_DCDX_DCID", null, row("T1"));
        db.update("TB_PDA_DCDX_DCID", row("T2"), "DCID = ?", new String[]{"T1"});
        db.setTransactionSuccessful();
        db.endTransaction();
        assertEquals(1, count("T2"));

        // delete returns the number of rows it removed, here 1.
        assertEquals(1, db.delete("TB_PDA_DCDX_DCID", "DCID = ?", new String[]{"T2"}));
        assertEquals(0, count("T2"));
    }

    @Test
    public void queriesAnswerEmptyOrDefaultInsteadOfFailing() {
        // DWDC has a description in the demo data, while NONE matches no row and yields the given
        // default.
        assertEquals("单位调查", db.queryStringOrDefault("SELECT DC_CN_DESCRIBE FROM TB_PDA_DCDX_DCID WHERE DCID = ?", new String[]{"DWDC"}, "-"));
        assertEquals("-", db.queryStringOrDefault("SELECT DC_CN_DESCRIBE FROM TB_PDA_DCDX_DCID WHERE DCID = ?", new String[]{"NONE"}, "-"));
        // A missing table gives an empty row, a count of zero and an insert result of -1.
        assertEquals(0, db.queryFirstRow("SELECT * FROM NO_SUCH_TABLE", null).size());
        assertEquals(0, db.queryCount("SELECT * FROM NO_SUCH_TABLE", null));
        assertEquals(-1, db.insert("NO_SUCH_TABLE", null, row("X")));

        // queryFirstRow keeps column types, so N reads as a Long, and it drops NULL columns.
        // Ordering by N puts JZWDT, with 10, first.
        ContentValues first = db.queryFirstRow("SELECT DCID, CAST(DCID_VAL AS INTEGER) AS N, NULL AS EMPTY FROM TB_PDA_DCDX_DCID ORDER BY N DESC", null);
        assertEquals("JZWDT", first.getAsString("DCID"));
        assertEquals(Long.valueOf(10), first.getAsLong("N"));
        assertTrue(!first.containsKey("EMPTY"));
        // queryFirstStrings instead turns a NULL column into an empty string.
        assertEquals("", db.queryFirstStrings("SELECT NULL AS EMPTY", null).getAsString("EMPTY"));
    }
}
