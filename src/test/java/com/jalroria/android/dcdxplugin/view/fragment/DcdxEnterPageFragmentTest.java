package com.jalroria.android.dcdxplugin.view.fragment;

import static com.jalroria.android.dcdxplugin.host.Rows.column;
import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.storage.AppConfig;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;
import com.jalroria.android.dcdxplugin.host.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The scan-entry list as a host page embeds it: the ENTER page's records (demo page DW_ENTER, the
 * records with a CQSJ, latest first) and the reports a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DcdxEnterPageFragmentTest {

    private ActivityController<HostActivity> page;
    private ListView list;

    private void open() {
        page = HostActivity.start(DcdxEnterPageFragment.class);
        list = page.get().findViewById(R.id.list_view);
        Host.waitFor(() -> list.getChildCount() > 0);
    }

    /** A DWDC record entered at this CQSJ. */
    private static void record(String code, String dctype, String cqsj) {
        insert("TB_PDA_DCDX", "DCDXXTM", code, "ZZJGDM", code, "BGQ", "2024", "DCID", "DWDC", "DCTYPE", dctype,
                "DCDXMC", "单位" + code.substring(10), "TBZT", "0", "CQSJ", cqsj);
    }

    private String row(int i) {
        return Host.texts(list.getChildAt(i)).toString();
    }

    private int icon(int i) {
        return shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    /** Taps row i, and returns the skip intent the report flow sent, or null. */
    private Intent tap(int i) {
        list.setTag(R.id.repeat_click, null);
        list.performItemClick(list.getChildAt(i), i, i);
        Intent[] skip = new Intent[1];
        long end = System.currentTimeMillis() + 1000;
        Host.waitFor(() -> (skip[0] = Host.nextSkipIntent()) != null || System.currentTimeMillis() > end);
        return skip[0];
    }

    @Test
    public void theListShowsTheRecordsPagesAtBothEndsAndATapOpensTheReportPlugin() {
        for (int i = 1; i <= 10; i++) {
            record(String.format("9111010501%02d", i), "FRDW", String.format("16999990000%02d", i));
        }
        open();
        assertEquals(10, list.getCount());
        String time = new SimpleDateFormat("HH:mm").format(new Date(1700000100000L));
        assertEquals("[" + time + ", 已上报, 朝阳示例物流分公司, 911101050003]", row(0));
        assertEquals(R.drawable.enter_state_finished, icon(0));
        // the ENTER_STATE label of records in progress replaces the state text, not the icon
        assertEquals("填报中", ((TextView) list.getChildAt(1).findViewById(R.id.tbzt_text)).getText().toString());
        assertEquals(R.drawable.enter_state_unchecked, icon(1));
        assertEquals("[未填报, 单位10, 911101050110]", Host.texts(list.getChildAt(2)).subList(1, 4).toString());
        assertEquals(R.drawable.enter_state_unstuff, icon(2));

        // the list stops at both ends: the older records come in below, nothing newer is above
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(12, list.getCount());
        assertEquals("911101050101", ((PageLayoutDto) list.getItemAtPosition(11)).getDcdxCode());
        assertEquals("已加载至顶部", Host.toast());

        // CYDW has one report: the tap opens it in the report plugin through the host's skip service
        Intent skip = tap(0);
        assertEquals("com.jalroria.android.reportplugin.rightView.questionShowView.ui.reportnew.ReportActivityNew",
                skip.getStringExtra("KEY_SKIPTO_CLASSPACKAGENAME"));
        ContentValues report = skip.getParcelableExtra("KEY_DCDX");
        assertEquals("201|911101050003|CYDW", report.getAsString("BH") + "|" + report.getAsString("DCDXXTM") + "|" + report.getAsString("DCTYPE"));
        assertEquals(Boolean.FALSE, ((ContentValues) skip.getParcelableExtra("INTENT_KEY")).getAsBoolean("IS_PREVIEW"));
        assertEquals("进入报表", Host.toast());
        assertTrue(Long.parseLong(column("SELECT CQSJ FROM TB_PDA_DCDX WHERE DCDXXTM = '911101050003'").get(0)) > 1700000100000L);
    }

    @Test
    public void coveredRowsNoticedSurveysAndPendingFlagsOpenNoReportAndBackFromTheReportItReopens() {
        insert("TB_PDA_DCDX_UI_ITEM", "UI_ID", "CY_COVER", "DCTYPE", "CYDW", "TYPE", "COVER_FULL", "POSITION", "1");
        insert("TB_PDA_DCDX", "DCDXXTM", "110105600002", "ZZJGDM", "110105600002", "BGQ", "2024", "DCID", "GTHDC",
                "DCTYPE", "GTH", "DCDXMC", "李记小吃", "CQSJ", "1700000300000");
        insert("TB_PDA_DCDX", "DCDXXTM", "110105600003", "ZZJGDM", "110105600003", "BGQ", "2024", "DCID", "DWDC",
                "DCTYPE", "SHGTH", "DCDXMC", "张记修车", "CQSJ", "1700000200000");
        insert("TB_PDA_DCDX_REPORT", "BH", "401", "DCTYPE", "SHGTH", "TABLE_TYPE", "1", "TABLE_ID", "010000", "TABLE_LEVEL", "1", "DESCRIBE", "401表");
        open();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.xsid1_tv)).getText()).append(' ');
        }
        assertEquals("李记小吃 张记修车 朝阳示例物流分公司 朝阳示例商贸有限公司", names.toString().trim());

        // the survey's LOGO notice stands instead of its reports
        assertNull(tap(0));
        assertEquals("本小区2024年无个体户，无需调查", Host.toast());
        // a covered row is grayed and opens nothing
        TextView name = list.getChildAt(2).findViewById(R.id.xsid1_tv);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.text_color_gray_uneable_simple), name.getCurrentTextColor());
        assertNull(tap(2));
        // pending flags block like the home strip's
        AppConfig.getAppPreferences(page.get()).edit().putBoolean("IS_LOAD_MAP", true).commit();
        assertNull(tap(1));
        assertEquals("当前用户未更新地图或更新地图异常，请重新更新地图", Host.toast());
        AppConfig.getAppPreferences(page.get()).edit().putBoolean("IS_LOAD_MAP", false).commit();

        // back from the report plugin with isFromReportToReopenMireNor set, the reports of the record
        // tapped last open again (for the types SHYTB, SHFYTB, SHGTH)
        assertEquals("401", ((ContentValues) tap(1).getParcelableExtra("KEY_DCDX")).getAsString("BH"));
        AppConfig.getAppPreferences(page.get()).edit().putBoolean("isFromReportToReopenMireNor", true).commit();
        page.pause().resume();
        Host.waitFor(() -> list.getChildCount() > 0);
        Intent[] again = new Intent[1];
        Host.waitFor(() -> (again[0] = Host.nextSkipIntent()) != null);
        assertEquals("401", ((ContentValues) again[0].getParcelableExtra("KEY_DCDX")).getAsString("BH"));
        assertEquals(false, AppConfig.getAppPreferences(page.get()).getBoolean("isFromReportToReopenMireNor", true));
    }
}
