/*
 * Tests the log viewer under Robolectric. Entries are written through LoggerRegistry, then a fresh
 * LogActivity is built and each adapter row is flattened into a "tag|message" string. The static
 * LogActivity.filterTag is shared between the test and the activity, so it is set before the
 * activity is built and reset after each test. A per-instance stamp keeps each test's messages
 * apart from entries already in the log.
 */
package com.jalroria.android.commonlibrary.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The log viewer reads back what the app logged through LoggerRegistry into its log file. */
@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    /**
     * Appended to every message so assertions match only this test's entries. Rows from other
     * tests stay in the log and are tolerated by contains and indexOf.
     */
    private final String stamp = String.valueOf(System.nanoTime());

    @After
    public void clearFilter() {
        // filterTag is static, so a filter set in one test would otherwise hide rows in the next
        // one.
        LogActivity.filterTag = "";
    }

    /** The rows as "tag|message", drawn by the activity's own adapter. */
    private static List<String> rows() {
        // A new activity is built on every call, so it reads the log as it stands now, including
        // entries written since the previous call.
        ListView list = Robolectric.buildActivity(LogActivity.class).setup().get().findViewById(R.id.logListView);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The row's visible texts are joined with "|". For example, tag "LogActivityTest" and
            // message "opened 42" become "LogActivityTest|opened 42". A message spanning several
            // lines keeps its newlines inside the one row.
            rows.add(String.join("|", Host.texts(adapter.getView(i, null, list))));
        }
        return rows;
    }

    @Test
    public void listsTheLoggedEntriesWithTagAndMessageAndOnlyTheFilterTags() {
        LoggerRegistry.info("LogActivityTest", "opened " + stamp);
        // The object itself is passed as the tag, and the expected row below uses the class's
        // fully qualified name as that tag.
        LoggerRegistry.warn(this, "checked " + stamp);

        List<String> rows = rows();
        assertTrue(rows.contains("LogActivityTest|opened " + stamp));
        assertTrue(rows.contains(getClass().getName() + "|checked " + stamp));

        // With the filter set, every remaining row must carry this tag, so the warn entry tagged
        // by class name has to disappear.
        LogActivity.filterTag = "LogActivityTest";
        rows = rows();
        assertTrue(rows.contains("LogActivityTest|opened " + stamp));
        assertFalse(rows.contains(getClass().getName() + "|checked " + stamp));
        for (String row : rows) {
            assertTrue(row, row.startsWith("LogActivityTest|"));
        }
    }

    @Test
    public void aStackTraceStaysWithTheMessageOfItsEntry() {
        LoggerRegistry.error("LogActivityTest", "failed " + stamp, new IllegalStateException("boom"));
        LoggerRegistry.info("LogActivityTest", "after " + stamp);
        LogActivity.filterTag = "LogActivityTest";

        List<String> rows = rows();
        // The stack trace does not form a row of its own. The error entry is expected directly
        // before the info entry that follows it, so its index is that one's minus one.
        int failed = rows.indexOf("LogActivityTest|after " + stamp) - 1;
        // The first line holds tag and message, the second the exception's toString, and the third
        // the top frame, which lies in this package because the exception was created in this test
        // method.
        String[] lines = rows.get(failed).split("\n");
        assertEquals("LogActivityTest|failed " + stamp, lines[0]);
        assertEquals("java.lang.IllegalStateException: boom", lines[1]);
        assertTrue(lines[2].trim().startsWith("at com.jalroria.android.commonlibrary.log."));
    }
}
