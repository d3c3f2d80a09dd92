/*
 * Drives a DcdxMainPageFragment inside a ListScreen activity over rows seeded into TB_PDA_DCDX,
 * and checks paging through its dcdxPagePresenter, a saved selection it reopens at, and filter
 * widgets read from TB_PDA_DCDX_UI_PAGE. Each test seeds rows with records or insert, calls open
 * with a page id, then reads the result back through names(), selected() and page.dcdxList. open
 * must come before any presenter call, since it is what assigns page. JUnit builds a fresh
 * instance per test, so each test gets its own ListScreen from the field initializer.
 */
package com.jalroria.android.dcdxplugin.view.fragment;

import static com.jalroria.android.dcdxplugin.host.Rows.column;
import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import app.dorlara.DcdxPageRepository;
import app.dorlara.db.DcdxDao;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;
import com.jalroria.android.dcdxplugin.host.ListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * A main list tab as the main screen shows it: its rows in pages, the saved selection it reopens
 * at, and its filter widgets with the count line.
 */
@RunWith(RobolectricTestRunner.class)
public class DcdxMainPageFragmentTest {

    /**
     * Built during construction, so each test method works on a new, fully set-up activity.
     */
    private final ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
    private DcdxMainPageFragment page;

    private void open(String pageId) {
        // The page layout comes from DcdxPageRepository by id, and the values carry the DCID and
        // TITLE the fragment lists for; the result is kept in page for later presenter calls.
        page = screen.show(DcdxMainPageFragment.newInstance(DcdxPageRepository.queryPage(pageId), screen,
                values("DCID", "DWDC", "TITLE", "单位调查"), screen.getFragmentManager()));
    }

    /** DWDC records code 9111010500nn from..to, done (TBZT 2) with CQSJ growing with nn. */
    private static void records(int from, int to) {
        for (int i = from; i <= to; i++) {
            // Two-digit padding keeps codes twelve characters long, e.g. i = 5 gives 911101050005.
            String code = String.format("9111010500%02d", i);
            // CQSJ gets the same two digits appended, so 5 gives 1700000200005 and 16 gives
            // 1700000200016: a higher nn is always the newer record.
            insert("TB_PDA_DCDX", "DCDXXTM", code, "ZZJGDM", code, "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "FRDW",
                    "DCDXMC", "单位" + i, "TBZT", "2", "CQSJ", "17000002000" + String.format("%02d", i));
        }
    }

    /**
     * Strips the generated name prefix so seeded rows read as bare numbers; rows with other names,
     * such as 朝阳示例物流分公司, stay whole.
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (List<String> row : screen.rows()) {
            names.append(row.get(0).replace("单位", "")).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Joins the codes of flagged entries with no separator, so an empty string means nothing is
     * selected.
     */
    private String selected() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < page.dcdxList.size(); i++) {
            if (page.dcdxList.get(i).isFlagged()) {
                rows.append(page.dcdxList.get(i).getDcdxCode());
            }
        }
        return rows.toString();
    }

    @Test
    public void rowsComeTenAtATimeAndEachEndSaysWhenThereIsNoMore() {
        // Twelve records plus the named record already in the data make 13 rows: one full page of
        // ten and three left over.
        records(5, 16);
        open("DW_DONE");
        screen.loaded(1);
        // newest first (CQSJ descending): the first page holds 16 down to 7
        assertEquals("16 15 14 13 12 11 10 9 8 7", names());
        assertEquals("[单位16, 911101050016, FRDW]", screen.rows().get(0).toString());
        // loads asked for while the first page loads again are skipped
        page.dcdxPagePresenter.loadInitial();
        page.dcdxPagePresenter.loadTop();
        page.dcdxPagePresenter.reloadAll();
        page.dcdxPagePresenter.loadBottom();
        page.dcdxPagePresenter.loadTop();
        screen.loaded(2);
        assertEquals("16 15 14 13 12 11 10 9 8 7", names());

        // The second page brings the last three rows: 6, 5 and the named record, for 13 in all.
        page.dcdxPagePresenter.loadBottom();
        assertEquals("16 15 14 13 12 11 10 9 8 7 6 5 朝阳示例物流分公司", names());
        // No rows remain below, so this call only shows the bottom toast.
        page.dcdxPagePresenter.loadBottom();
        assertEquals("已加载至底部", Host.toast());

        // Nothing is newer than 16, so paging up also only toasts, and the list stays at 13 with
        // no row flagged.
        page.dcdxPagePresenter.loadTop();
        assertEquals("已加载至顶部", Host.toast());
        assertEquals(13, page.dcdxList.size());
        assertEquals("", selected());
    }

    @Test
    public void recordsPutInFrontOfTheListShowFirst() {
        records(5, 7);
        open("DW_DONE");
        screen.loaded(1);
        assertEquals("7 6 5 朝阳示例物流分公司", names());
        // The record goes into the table first, then a PageLayoutDto with the same key values is
        // passed through fetchDcdx; with the arguments false and -1, putDcdxsToPageView places it
        // at the head.
        records(8, 8);
        PageLayoutDto record = new PageLayoutDto();
        record.setValues(values("DCDXXTM", "911101050008", "ZZJGDM", "911101050008", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "FRDW"));
        page.putDcdxsToPageView(Collections.singletonList(page.dcdxPagePresenter.fetchDcdx(record, false)), false, -1);
        assertEquals("8 7 6 5 朝阳示例物流分公司", names());
    }

    @Test
    public void aSavedSelectionReopensTheListAroundItAndPagesUpward() {
        records(5, 20);
        // Stores 911101050015 as the remembered selection for DW_ALL before the fragment opens, so
        // the first load starts from it.
        DcdxDao.getInstance().saveRecordPage(values("DCDXXTM", "911101050015", "DCTYPE", "FRDW"), "DW_ALL");
        open("DW_ALL");
        // Opened at a saved selection the rows come oldest first, and that record is the one
        // flagged.
        assertEquals("5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20", names());
        assertEquals("911101050015", selected());

        // Paging up adds four rows, 16 to 20, with the named record 朝阳示例科技有限公司 now on top.
        page.dcdxPagePresenter.loadTop();
        assertEquals(20, page.dcdxList.size());
        assertEquals("朝阳示例科技有限公司", screen.rows().get(0).get(0));
        page.dcdxPagePresenter.loadTop();
        assertEquals("已加载至顶部", Host.toast());
        // the saved selection is taken once
        assertEquals("[]", column("SELECT SELECT_DCDXXTM FROM TB_PDA_RECORD_DCDX_PAGE").toString());
    }

    @Test
    public void filterOptionsNarrowTheRowsAndTheCountLine() {
        // A RADIO widget at position 2; its options come from the set SET_DW_TYPE, and its second
        // child is the CYDW option tapped below.
        insert("TB_PDA_DCDX_UI_PAGE", "TYPE", "RADIO", "UI_ID", "DW_KIND", "DCID", "DWDC", "PAGE_ID", "DW_ALL",
                "POSITION", "2", "DESCRIBE", "类型", "SET_ID", "SET_DW_TYPE");
        // A SEARCH_TEXT widget whose query gives the count line; @WHERE is where the active
        // filters go, as the count dropping from 4 to 2 after the tap shows.
        insert("TB_PDA_DCDX_UI_PAGE", "TYPE", "SEARCH_TEXT", "UI_ID", "DW_COUNT", "DCID", "DWDC", "PAGE_ID", "DW_ALL",
                "POSITION", "3", "SQL_WHERE", "SELECT '共' || COUNT(*) || '家' FROM TB_PDA_DCDX WHERE 1 = 1 @WHERE");
        open("DW_ALL");
        screen.loaded(1);
        TextView count = page.getView().findViewById(R.id.show_text);
        assertEquals("共4家", count.getText().toString());

        TextView cydw = (TextView) ((ViewGroup) page.getView().findViewById(R.id.group_view)).getChildAt(1);
        assertEquals("产业活动单位", cydw.getText().toString());
        cydw.performClick();
        screen.loaded(2);
        assertEquals("朝阳示例物流分公司 朝阳示例餐饮门店", names());
        assertEquals("共2家", count.getText().toString());
        // Both filter choices are saved per UI_ID; DW_STATE=0 comes from a widget this test does
        // not insert.
        assertEquals("[DW_KIND=CYDW, DW_STATE=0]", column("SELECT RECORD_UI_ID || '=' || SELECT_CODE FROM TB_PDA_RECORD_DCDX_UI ORDER BY 1").toString());
    }
}
