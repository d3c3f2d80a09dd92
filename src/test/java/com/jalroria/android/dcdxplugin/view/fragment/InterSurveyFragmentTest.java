/*
 * Starts SurveyEntryActivity and checks the floating button, the menu of survey types it builds
 * from TB_PDA_DCDX_DCID, and the skip intents it sends to the host, read through
 * Host.nextSkipIntent. start must run first in each test: it sets activity and menu and waits
 * until the menu has entries. Preference flags set before a click make it show a toast and send
 * nothing.
 */
package com.jalroria.android.dcdxplugin.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.storage.AppConfig;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;
import com.jalroria.android.dcdxplugin.view.activity.SurveyEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The entry screen: the menu of survey types and what its button and rows ask the host for. */
@RunWith(RobolectricTestRunner.class)
public class InterSurveyFragmentTest {

    private Activity activity;
    private ViewGroup menu;

    private void start() {
        activity = Robolectric.buildActivity(SurveyEntryActivity.class).setup().get();
        menu = activity.findViewById(R.id.menu_linear_layout);
        Host.waitFor(() -> menu.getChildCount() > 0);
    }

    /**
     * Resets the repeat_click tag before each click, so the back-to-back clicks below are handled
     * as separate presses.
     */
    private void clickFab() {
        View fab = activity.findViewById(R.id.touch_menu_fab);
        fab.setTag(R.id.repeat_click, null);
        fab.performClick();
    }

    @Test
    public void pickingASurveyTypeAsksTheSkipServiceForTheMainScreen() {
        start();
        clickFab();
        // The menu's texts alternate number and label; child 1 is therefore the second entry,
        // 个体户调查.
        assertEquals("[1, 单位调查, 2, 个体户调查, 3, 建筑物地图]", Host.texts(menu).toString());
        menu.getChildAt(1).performClick();

        Intent skip = Host.nextSkipIntent();
        assertEquals("action.skip.skipService.com.jalroria.android.dcdxplugin", skip.getAction());
        assertEquals("com.jalroria.android.dcdxplugin.view.activity.DcdxMainActivity", skip.getStringExtra("KEY_SKIPTO_CLASSPACKAGENAME"));
        ContentValues message = skip.getParcelableExtra("MESSAGE");
        assertEquals("GTHDC", message.getAsString("DCID"));
        assertEquals("个体户调查", message.getAsString("TITLE"));
        // The send time in the intent matches the one saved in preferences, so the two must be
        // written together.
        assertEquals(skip.getStringExtra("KEY_SEND_TIME"),
                AppConfig.getAppPreferences(activity).getString("KEY_SEND_TIME", ""));
    }

    @Test
    public void mapEntryOpensTheMapPluginWithItsDcid() {
        start();
        // The map entry puts its DCID in a plain dcid string extra rather than a MESSAGE
        // ContentValues.
        menu.getChildAt(2).performClick();
        Intent skip = Host.nextSkipIntent();
        assertEquals("com.jalroria.geocompass.mapuinew.dcdx.DcdxMapActivity", skip.getStringExtra("KEY_SKIPTO_CLASSPACKAGENAME"));
        assertEquals("JZWDT", skip.getStringExtra("dcid"));
        assertNull(skip.getExtras().get("MESSAGE"));
    }

    @Test
    public void buttonTogglesTheMenuOrOpensTheOnlyEntry() {
        start();
        clickFab();
        assertEquals(View.VISIBLE, menu.getVisibility());
        clickFab();
        assertEquals(View.GONE, menu.getVisibility());
        // Opening and closing the menu sends nothing.
        assertNull(Host.nextSkipIntent());

        // Deleting every DCID row other than DWDC leaves one entry, so after a restart the button
        // opens it directly instead of showing the menu.
        AppDatabase.getInstance().delete("TB_PDA_DCDX_DCID", "DCID != ?", new String[]{"DWDC"});
        start();
        clickFab();
        Intent skip = Host.nextSkipIntent();
        assertEquals("DWDC", ((ContentValues) skip.getParcelableExtra("MESSAGE")).getAsString("DCID"));
    }

    @Test
    public void buttonIsBlockedByAPendingMapOrSettingsUpdate() {
        // IS_LOAD_MAP is checked on the button press: the toast shows, the menu stays hidden.
        AppConfig.getAppPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IS_LOAD_MAP", true).commit();
        start();
        clickFab();
        assertEquals("地图不匹配，请更新地图", Host.toast());
        assertEquals(View.GONE, menu.getVisibility());

        // With the map flag cleared, keyPrefsIsNeedReet blocks the same press with its own
        // message, and still nothing is sent.
        AppConfig.getAppPreferences(activity).edit().putBoolean("IS_LOAD_MAP", false)
                .putBoolean("keyPrefsIsNeedReet", true).commit();
        clickFab();
        assertEquals(activity.getString(R.string.load_plugin_need_init_error), Host.toast());
        assertEquals(View.GONE, menu.getVisibility());
        assertTrue(Host.nextSkipIntent() == null);
    }
}
