/*
 * Hosts SimpleNoticeFragment in HostActivity, taps entries of its navigation strip by label, and
 * checks the skip intent each tap sends, the toast it shows, the rows added to a log database, and
 * the activity Host.playSkipService opens for the intent. The fields and the initializer block run
 * in order at construction: start the page, take its activity, find the strip, then wait until the
 * strip has entries, so every test begins with a filled strip. Tests block taps by writing
 * preference flags through prefs().
 */
package com.jalroria.android.dcdxplugin.view.fragment;

import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.storage.AppConfig;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;
import com.jalroria.android.dcdxplugin.host.HostActivity;
import com.jalroria.android.dcdxplugin.host.HostApplication;
import com.jalroria.android.dcdxplugin.shccview.StreetActivity;
import com.jalroria.geocompass.mapuinew.dcdx.DcdxMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The home strip as a host page embeds it: its level-1 entries and what a tap on one opens. */
@RunWith(RobolectricTestRunner.class)
public class SimpleNoticeFragmentTest {

    /**
     * Declaration order matters: home and strip read this controller, and the initializer below
     * reads strip.
     */
    private final ActivityController<HostActivity> page = HostActivity.start(SimpleNoticeFragment.class);
    private final HostActivity home = page.get();
    private final ViewGroup strip = home.findViewById(R.id.navigation_bars);

    {
        Host.waitFor(() -> strip.getChildCount() > 0);
    }

    private static SharedPreferences prefs() {
        return AppConfig.getAppPreferences(RuntimeEnvironment.getApplication());
    }

    /** Taps the entry with this label and returns the skip intent it sent, or null. */
    private Intent tap(String label) {
        // Clicks the first entry whose texts contain the label, resetting repeat_click first so
        // repeated taps in one test all act.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View entry = strip.getChildAt(i);
            if (Host.texts(entry).contains(label)) {
                entry.setTag(R.id.repeat_click, null);
                entry.performClick();
                return Host.nextSkipIntent();
            }
        }
        // A missing label fails the test, so it is never confused with null, which means the tap
        // sent nothing.
        throw new AssertionError("no entry " + label);
    }

    /**
     * Counts the log rows for this DCID whose operate type is 首页进入dcdx in log/demo_log.db under
     * HostApplication.ROOT.
     */
    private static int logRows(String dcid) {
        File path = new File(HostApplication.ROOT + File.separator + "log", "demo_log.db");
        if (!path.exists()) {
            // No log file yet counts as zero rows, so a before-and-after comparison still works.
            return 0;
        }
        // Read-only, and closed in the finally block even when the query fails.
        SQLiteDatabase log = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor rows = log.rawQuery("SELECT * FROM LOG_THTF WHERE OPERATE_TYPE = '首页进入dcdx' AND MESSAGE = ?", new String[]{dcid})) {
            return rows.getCount();
        } finally {
            log.close();
        }
    }

    @Test
    public void theStripListsTheLevelOneEntriesAndOpensEachByItsViewNext() throws Exception {
        assertEquals("[单位调查, 个体户调查, 建筑物地图, 选择核查单位]", Host.texts(strip).toString());
        ImageView icon = strip.getChildAt(2).findViewById(R.id.img);
        assertEquals(R.drawable.home_entry_map, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Only the fourth, last entry has its fgx divider hidden.
        assertEquals(View.GONE, strip.getChildAt(3).findViewById(R.id.fgx).getVisibility());
        assertTrue(prefs().getBoolean("SIMPLE_NOTICE_FINISH", false));

        // Taken before the tap, so the check at 496 proves the tap added exactly one row.
        int logged = logRows("DWDC");
        Intent main = tap("单位调查");
        assertEquals("com.jalroria.android.dcdxplugin.view.activity.DcdxMainActivity", main.getStringExtra("KEY_SKIPTO_CLASSPACKAGENAME"));
        assertEquals("action.skip.skipService." + home.getPackageName(), main.getAction());
        ContentValues message = main.getParcelableExtra("MESSAGE");
        assertEquals("单位调查|DWDC", message.getAsString("TITLE") + "|" + message.getAsString("DCID"));
        assertEquals(main.getStringExtra("KEY_SEND_TIME"), prefs().getString("KEY_SEND_TIME", null));
        assertEquals(logged + 1, logRows("DWDC"));

        // a LOGO starting with "0" is a notice without that "0": it opens nothing and is not logged
        assertNull(tap("个体户调查"));
        assertEquals("本小区2024年无个体户，无需调查", Host.toast());
        // The notice tap writes no log row for GTHDC.
        assertEquals(0, logRows("GTHDC"));

        Intent map = tap("建筑物地图");
        assertEquals("JZWDT", map.getStringExtra("dcid"));
        // Played through the skip service, the intent opens the map screen, which shows the DCID
        // it received.
        Activity mapScreen = Host.playSkipService(map);
        assertTrue(mapScreen instanceof DcdxMapActivity);
        assertTrue(((TextView) mapScreen.findViewById(android.R.id.message)).getText().toString().contains("dcid: JZWDT"));

        Intent street = tap("选择核查单位");
        assertEquals("SHCC", ((ContentValues) street.getParcelableExtra("MESSAGE")).getAsString("DCID"));
        assertTrue(Host.playSkipService(street) instanceof StreetActivity);
    }

    @Test
    public void aTapAfterTheEntriesChangedReadsTheTappedEntrysOwnNotice() {
        // Removes the level-1 DWDC row and gives GTHDC a new LOGO notice, then pauses and resumes
        // the page.
        AppDatabase.getInstance().delete("TB_PDA_DCDX_DCID", "DCID = ? AND JB = '1'", new String[]{"DWDC"});
        AppDatabase.getInstance().update("TB_PDA_DCDX_DCID", values("LOGO", "0本小区已调查"), "DCID = ?", new String[]{"GTHDC"});
        page.pause().resume();
        // the strip keeps its rows: 个体户调查 shows its own notice as it reads now
        assertNull(tap("个体户调查"));
        // The tap shows the LOGO as it reads now, without its leading 0, not the text loaded
        // before the change.
        assertEquals("本小区已调查", Host.toast());
    }

    @Test
    public void pendingInitRuleOrMapUpdatesBlockEveryEntryInThatOrder() {
        // All three flags pending: each tap reports only the first one still set, in the order
        // init, rule, map.
        prefs().edit().putBoolean("keyPrefsIsNeedReet", true).putBoolean("keyPrefsIsNeedUpdataZd", true).putBoolean("IS_LOAD_MAP", true).commit();
        assertNull(tap("单位调查"));
        assertEquals("当前用户未初始化或初始化异常，请重新初始化", Host.toast());
        prefs().edit().putBoolean("keyPrefsIsNeedReet", false).commit();
        assertNull(tap("单位调查"));
        assertEquals("当前用户未更新制度或更新制度异常，请重新更新制度", Host.toast());
        prefs().edit().putBoolean("keyPrefsIsNeedUpdataZd", false).commit();
        assertNull(tap("选择核查单位"));
        assertEquals("当前用户未更新地图或更新地图异常，请重新更新地图", Host.toast());
        // After the key is removed, the init message comes back, so an absent keyPrefsIsNeedReet
        // counts as pending.
        prefs().edit().remove("keyPrefsIsNeedReet").putBoolean("IS_LOAD_MAP", false).commit();
        assertNull(tap("选择核查单位"));
        assertEquals("当前用户未初始化或初始化异常，请重新初始化", Host.toast());
    }
}
