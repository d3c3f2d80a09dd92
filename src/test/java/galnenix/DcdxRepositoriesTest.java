/*
 * Loads the survey pages of DCID DWDC through DcdxPageRepositoryImpl and DcdxSearchRepositoryImpl
 * over the seeded data. getAssemblies builds each page's filter groups, and filterDcdxs and its
 * paged variants return PageLayoutDto rows in the page's order, ten at a time. Each selection on a
 * group is written to TB_PDA_RECORD_DCDX_UI with no further call, so the filter state can be read
 * back by SQL. DcdxDao hands a selected record to its page for one later take, and
 * DcdxRecordRepositoryImpl groups a row's UI items by type and re-reads its state.
 */
package galnenix;

import static com.jalroria.android.dcdxplugin.host.Rows.column;
import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import app.dorlara.DcdxPageRepository;
import app.dorlara.db.DcdxDao;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectOptionDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The survey pages as the main screen's presenters load them through the galnenix repositories:
 * pages of a DCID, their filter groups and options, the record list in pages of 10, saved choices,
 * and each record's decorations.
 */
@RunWith(RobolectricTestRunner.class)
public class DcdxRepositoriesTest {

    private final DcdxPageRepositoryImpl pages = new DcdxPageRepositoryImpl();
    private final DcdxSearchRepositoryImpl search = new DcdxSearchRepositoryImpl();

    /**
     * Searches the DWDC pages by id and throws with the missing id when none matches.
     */
    private PageDto page(String id) {
        for (PageDto page : pages.queryPages("DWDC")) {
            if (id.equals(page.getPageId())) {
                return page;
            }
        }
        throw new AssertionError(id);
    }

    private static List<String> codes(List<PageLayoutDto> list) {
        List<String> codes = new ArrayList<>();
        for (PageLayoutDto dto : list) {
            codes.add(dto.getDcdxCode());
        }
        return codes;
    }

    private static List<String> options(SelectionGroupDto group) {
        List<String> texts = new ArrayList<>();
        for (SelectOptionDto option : group.getItems()) {
            // Joins each option as value, label and SQL fragment, so one string shows the code,
            // the text and the WHERE part together.
            texts.add(option.getValue() + " " + option.getDescribe() + " " + option.getSqlWhere());
        }
        return texts;
    }

    @Test
    public void pagesOfASurveyWithTheirFilterGroupsAndOptions() {
        List<String> ids = new ArrayList<>();
        for (PageDto page : pages.queryPages("DWDC")) {
            ids.add(page.getPageId() + ":" + page.getPageType());
        }
        // DWDC has six pages in the order shown, each with its type after the colon; GTHDC has
        // one.
        assertEquals("[DW_ALL:MAIN, DW_DONE:MAIN, DW_FILTER:FILTER, DW_SEARCH:SEARCH, DW_ENTER:ENTER, DW_IMPORT:IMPORT]", ids.toString());
        assertEquals(1, pages.queryPages("GTHDC").size());
        assertEquals(2, pages.queryValues("DWDC").size());

        PageDto filter = page("DW_FILTER");
        List<SelectionGroupDto> groups = search.getAssemblies(filter);
        // getGroupName holds the widget kind (RADIO, SPINNER) and getGroupType the label.
        assertEquals("RADIO", groups.get(0).getGroupName());
        assertEquals("调查对象类型", groups.get(0).getGroupType());
        assertEquals("[FRDW 法人单位 DCTYPE = 'FRDW', CYDW 产业活动单位 DCTYPE = 'CYDW']", options(groups.get(0)).toString());
        assertEquals("SPINNER", groups.get(1).getGroupName());
        assertEquals("[0 全部状态 1 = 1, 1 未填报 IFNULL(TBZT, '0') = '0', 2 填报中 TBZT = '1', 3 已完成 TBZT = '2']",
                options(groups.get(1)).toString());

        // Choosing option 1 of the type group narrows the list to the CYDW records 003 and 004.
        // Adding option 3 of the state group (TBZT = '2') leaves only 003, so the conditions of
        // the chosen options are combined.
        groups.get(0).selectItem(1, true, true);
        assertEquals("[911101050003, 911101050004]", codes(search.filterDcdxs(groups, filter)).toString());
        groups.get(1).selectItem(3, true, true);
        assertEquals("[911101050003]", codes(search.filterDcdxs(groups, filter)).toString());

        // the choices are kept for the next visit: one per group when single, removed when unticked
        String saved = "SELECT RECORD_UI_ID || '=' || SELECT_CODE FROM TB_PDA_RECORD_DCDX_UI ORDER BY 1";
        // One row is saved per group, keyed by the group's UI id and holding the chosen option's
        // value, ordered by the joined text.
        assertEquals("[DW_STATE=3, DW_TYPE=CYDW]", column(saved).toString());
        // In the single-choice type group, choosing FRDW replaces CYDW; unticking state option 3
        // removes that group's row.
        groups.get(0).selectItem(0, true, true);
        groups.get(1).selectItem(3, false, false);
        assertEquals("[DW_TYPE=FRDW]", column(saved).toString());
        // Deleting by the DCID clears every saved choice of its pages.
        pages.deleteByKey("DWDC");
        assertEquals("[]", column(saved).toString());
    }

    @Test
    public void recordListComesInPagesOfTenInThePagesOrder() {
        for (int i = 5; i <= 12; i++) {
            // %02d pads the loop number, so 5 gives 911101050005. Together with the seeded
            // records, DW_ALL then runs from 911101050001 to 911101050012.
            String code = String.format("9111010500%02d", i);
            insert("TB_PDA_DCDX", "DCDXXTM", code, "ZZJGDM", code, "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "FRDW");
        }
        PageDto all = page("DW_ALL");
        List<SelectionGroupDto> groups = search.getAssemblies(all);

        List<PageLayoutDto> first = search.filterDcdxs(groups, all);
        // The first call returns ten rows, in code order, from 001 to 010.
        assertEquals(10, first.size());
        assertEquals("911101050001", first.get(0).getDcdxCode());
        assertEquals("911101050010", first.get(9).getDcdxCode());
        // Passing 010 as the last shown value and code with false yields the rows after it, 011
        // and 012. With true, the same boundary yields three rows.
        assertEquals("[911101050011, 911101050012]", codes(search.filterDcdxsPaged(groups, all, "911101050010", "911101050010", false)).toString());
        assertEquals(3, search.filterDcdxsPaged(groups, all, "911101050010", "911101050010", true).size());
        // Ending the range at 012 yields the ten rows before it, 002 to 011, with 012 left out.
        List<PageLayoutDto> before = search.filterDcdxsByRange(groups, all, "911101050012", "911101050012");
        assertEquals("911101050002", before.get(0).getDcdxCode());
        assertEquals("911101050011", before.get(9).getDcdxCode());

        // a page ordered by another field pages on that field, then on the code
        PageDto done = page("DW_DONE");
        insert("TB_PDA_DCDX", "DCDXXTM", "911101050099", "ZZJGDM", "911101050099", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "CYDW", "TBZT", "2", "CQSJ", "1700000100000");
        assertEquals("[911101050099, 911101050003]", codes(search.filterDcdxs(search.getAssemblies(done), done)).toString());
        // The boundary is the last row's CQSJ value together with its code, here those of 099, and
        // 003 follows it.
        assertEquals("[911101050003]", codes(search.filterDcdxsPaged(new ArrayList<>(), done, "1700000100000", "911101050099", false)).toString());

        // a page's "@KEY" takes the screen's value as it is, quote and all
        insert("TB_PDA_DCDX", "DCDXXTM", "911101050098", "ZZJGDM", "911101050098", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "CYDW", "DCDXMC", "O'Hara 商行");
        // Only the stored page row is changed here; page() reads it again, so the new SQL_WHERE
        // with @NAME is used.
        AppDatabase.getInstance().update("TB_PDA_DCDX_PAGE", values("SQL_WHERE", "DCDXMC = '@NAME'"), "PAGE_ID = ?", new String[]{"DW_DONE"});
        PageDto named = page("DW_DONE");
        named.replaceParams(values("NAME", "O'Hara 商行"));
        assertEquals("[911101050098]", codes(search.filterDcdxs(new ArrayList<>(), named)).toString());
    }

    @Test
    public void selectedRecordIsSavedForItsPageAndTakenOnce() {
        ContentValues record = values("DCDXXTM", "911101050003", "DCTYPE", "CYDW", "CQSJ", "1700000100000");
        // The page's select code is stored as the record's CQSJ value.
        DcdxDao.getInstance().saveRecordPage(record, "DW_DONE");
        assertEquals("1700000100000", DcdxPageRepository.queryPage("DW_DONE").getSelectCode());
        // Saving TOP_CODE and BOTTOM_CODE on the page in between adds nothing to what is taken
        // below.
        search.saveValue(values("TOP_CODE", "A", "BOTTOM_CODE", "B"), "DW_DONE");

        ContentValues taken = DcdxDao.getInstance().takeRecordPage(page("DW_DONE"));
        // The values taken hold only the code, the type and the select code, under lower-case
        // keys.
        assertEquals(values("dcdxxtm", "911101050003", "dctype", "CYDW", "select_code", "1700000100000"), taken);
        // Taking clears the stored selection, so a second take is empty and queryPage shows a null
        // select code.
        assertEquals(0, DcdxDao.getInstance().takeRecordPage(page("DW_DONE")).size());
        assertNull(DcdxPageRepository.queryPage("DW_DONE").getSelectCode());
    }

    @Test
    public void recordsGetTheirDecorationsAndAreReadAgainWithFreshState() {
        DcdxRecordRepositoryImpl records = new DcdxRecordRepositoryImpl();
        // an item of other pages only, one ending like DW_ALL
        insert("TB_PDA_DCDX_UI_ITEM", "UI_ID", "DW_MY", "PAGE_ID", "MY_DW_ALL,DW_DONE", "TYPE", "TEXT", "POSITION", "4", "DESCRIBE", "DCDXMC");
        // The second DW_ALL row (911101050002) gets one BTN item, an unfinished TB_MARK image and
        // a TYPE_MARK image.
        PageLayoutDto started = search.filterDcdxs(new ArrayList<>(), page("DW_ALL")).get(1);
        Map<String, List<UiItemDto>> groups = records.groupDcdxs(started, "DW_ALL");
        assertEquals(3, groups.get("TEXT").size());
        assertEquals("DCDXMC", groups.get("TEXT").get(0).getDescribe());
        assertEquals("重置", groups.get("BTN").get(0).getDescribe());
        assertEquals(1, groups.get("BTN").size());
        assertEquals("un_finish_drawable", groups.get("TB_MARK").get(0).getImage());
        assertEquals("dcdx_add_dw_icon", groups.get("TYPE_MARK").get(0).getImage());

        // The fourth row instead gets two BTN items and neither mark.
        PageLayoutDto added = search.filterDcdxs(new ArrayList<>(), page("DW_ALL")).get(3);
        groups = records.groupDcdxs(added, "DW_ALL");
        assertEquals(2, groups.get("BTN").size());
        assertEquals(0, groups.get("TB_MARK").size() + groups.get("TYPE_MARK").size());

        // Only TB_TBQK rows of 911101050002 change, to TBZT 2 and SBZT 1. filterDcdx with true
        // reads the row again, and it is expected to show 2 and 1 while keeping its DCDXMC text.
        insert("TB_TBQK", "ZZJGDM", "911101050002", "BGQ", "2024", "BH", "103", "DCDXXTM", "91110105000201", "TBZT", "2");
        AppDatabase.getInstance().update("TB_TBQK", values("TBZT", "2", "SBZT", "1"), "ZZJGDM = ?", new String[]{"911101050002"});
        PageLayoutDto reread = records.filterDcdx(started, true);
        assertEquals("2", reread.getTbzt());
        assertEquals("1", reread.getSbzt());
        assertEquals("朝阳示例商贸有限公司", reread.getText("DCDXMC"));
    }
}
