/*
 * Robolectric tests of the main screen's drawer pages on a ListScreen. The filter page saves the
 * chosen radio code as a row in TB_PDA_RECORD_DCDX_UI. A DW_ALL main page shown afterwards applies
 * that code to its rows and to its count text, and the filter page's reset clears it again. The
 * search page substitutes the typed keyword into a LIKE condition and lists the matches. Its
 * putDcdxsToPageView orders records it is handed directly.
 */
package com.jalroria.android.dcdxplugin.view.fragment;

import static com.jalroria.android.dcdxplugin.host.Rows.column;
import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.dorlara.DcdxPageRepository;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;
import com.jalroria.android.dcdxplugin.host.ListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The main screen's drawers: the filter page, whose choices the main pages then apply, and the search page. */
@RunWith(RobolectricTestRunner.class)
public class DcdxDrawerPagesTest {

    private final ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();

    @Test
    public void filterChoicesGoToTheMainPagesAndResetClearsThem() {
        // The SEARCH_TEXT row gives DW_ALL a count query that carries an @WHERE marker. The "共2家"
        // shown later proves the saved filter reached this query as well as the list.
        insert("TB_PDA_DCDX_UI_PAGE", "TYPE", "SEARCH_TEXT", "UI_ID", "DW_COUNT", "DCID", "DWDC", "PAGE_ID", "DW_ALL",
                "SQL_WHERE", "SELECT '共' || COUNT(*) || '家' FROM TB_PDA_DCDX WHERE 1 = 1 @WHERE");
        DcdxFilterPageFragment filter = DcdxFilterPageFragment.newInstance(DcdxPageRepository.queryPage("DW_FILTER"),
                screen, values("DCID", "DWDC"), screen.getFragmentManager(), "DW_ALL");
        // Setting the default to CYDW before the page is shown makes the second radio start
        // checked.
        filter.setDefaultRadio(Collections.singletonMap("DW_TYPE", "CYDW"));
        screen.show(filter);
        // The radio order follows the texts read below: index 0 is 法人单位 (FRDW) and index 1 is
        // 产业活动单位 (CYDW).
        RadioButton frdw = filter.radioButtons.get(0);
        RadioButton cydw = filter.radioButtons.get(1);
        assertEquals("[调查对象类型, 法人单位, 产业活动单位, 重置, 确定]", Host.texts(filter.getView()).toString());
        assertTrue(cydw.isChecked());

        frdw.performClick();
        assertFalse(cydw.isChecked());
        // The reset button is looked up now and clicked after the main page is shown, because the
        // filter view is still needed then.
        View reset = filter.getView().findViewById(R.id.reset);
        filter.getView().findViewById(R.id.ensure).performClick();
        // Confirming records no loading, then a filter call and a switch to the DW_ALL tab.
        assertEquals("[loading false, filter 2, tab DW_ALL]", screen.calls.toString());
        // Exactly one choice row is saved, keyed by the radio group's UI id.
        assertEquals("[DW_TYPE=FRDW]", column("SELECT RECORD_UI_ID || '=' || SELECT_CODE FROM TB_PDA_RECORD_DCDX_UI").toString());

        DcdxMainPageFragment main = screen.show(DcdxMainPageFragment.newInstance(DcdxPageRepository.queryPage("DW_ALL"),
                screen, values("DCID", "DWDC"), screen.getFragmentManager()));
        screen.loaded(1);
        // Only the two FRDW records remain under the saved filter.
        assertEquals(2, screen.rows().size());
        assertEquals("共2家", ((TextView) main.getView().findViewById(R.id.show_text)).getText().toString());

        // Reset unchecks the radio, deletes the saved code and sends the filter and tab calls once
        // more.
        reset.performClick();
        assertFalse(frdw.isChecked());
        assertEquals("[]", column("SELECT SELECT_CODE FROM TB_PDA_RECORD_DCDX_UI").toString());
        assertEquals("[loading false, filter 2, tab DW_ALL, filter 2, tab DW_ALL]", screen.calls.toString());
    }

    @Test
    public void aKeywordListsTheMatchingRecordsAndBackLeavesTheSearch() {
        // The SEARCH row gives DW_SEARCH a LIKE condition with an @EDIT marker in place of the
        // keyword.
        insert("TB_PDA_DCDX_UI_PAGE", "TYPE", "SEARCH", "UI_ID", "DW_KEY", "DCID", "DWDC", "PAGE_ID", "DW_SEARCH",
                "DESCRIBE", "名称", "VAL", "0", "SQL_WHERE", "DCDXMC LIKE '%@EDIT%'");
        DcdxSearchPageFragment search = screen.show(DcdxSearchPageFragment.newInstance(DcdxPageRepository.queryPage("DW_SEARCH"),
                screen, values("DCID", "DWDC"), screen.getFragmentManager()));
        EditText box = search.getView().findViewById(R.id.search_edittext);
        // A keyword ending in a single quote still yields exactly one record and no SQL failure.
        box.setText("示例商'");
        screen.loaded(1);
        assertEquals("[[朝阳示例商贸有限公司, 911101050002, FRDW]]", screen.rows().toString());

        View row = screen.list().getChildAt(0);
        row.setTag(R.id.repeat_click, null);
        row.performClick();
        // Tapping the row flags the record in the search page's own list as well as opening it.
        assertTrue(search.dcdxList.get(0).isFlagged());
        assertEquals("[loading true, open 911101050002 DW_SEARCH]", screen.calls.toString());

        box.setText("");
        // Clearing the box empties the results instead of listing every record.
        assertEquals(0, screen.rows().size());
        search.getView().findViewById(R.id.search_back).performClick();
        // The third recorded call shows that back closes the drawer.
        assertEquals("drawer false", screen.calls.get(2));
    }

    @Test
    public void recordsPutInFrontOfTheResultsShowFirst() {
        DcdxSearchPageFragment search = screen.show(DcdxSearchPageFragment.newInstance(DcdxPageRepository.queryPage("DW_SEARCH"),
                screen, values("DCID", "DWDC"), screen.getFragmentManager()));
        search.putDcdxsToPageView(Collections.singletonList(record(search, "911101050002")), true, -1);
        assertEquals(1, screen.rows().size());
        // After the second call, record 911101050001 comes before 911101050002 and both stay
        // listed.
        search.putDcdxsToPageView(Collections.singletonList(record(search, "911101050001")), false, -1);
        assertEquals("[[朝阳示例科技有限公司, 911101050001, FRDW], [朝阳示例商贸有限公司, 911101050002, FRDW]]", screen.rows().toString());
    }

    /** A FRDW record of DWDC, read as the page's presenter reads it. */
    private static PageLayoutDto record(DcdxSearchPageFragment page, String code) {
        PageLayoutDto record = new PageLayoutDto();
        // The values hold no name. The name seen in the rows is filled in by fetchDcdx.
        record.setValues(values("DCDXXTM", code, "ZZJGDM", code, "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "FRDW"));
        return page.dcdxPagePresenter.fetchDcdx(record, false);
    }
}
