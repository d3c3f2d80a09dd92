/*
 * Robolectric tests of the list page's rows, run against the DW_ALL page that DcdxPageRepository
 * builds inside a ListScreen activity. Each test goes through row(), which shows the main page
 * fragment, takes the adapter from the screen's list and returns one child row. The tests then
 * click, press or rebind that row. They check what the ListScreen recorded in its calls list, what
 * the adapter's fields hold, and the TB_PDA_DCDX rows read back through column.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import static com.jalroria.android.dcdxplugin.host.Rows.column;
import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import app.dorlara.DcdxPageRepository;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;
import com.jalroria.android.dcdxplugin.host.ListScreen;
import com.jalroria.android.dcdxplugin.view.fragment.DcdxMainPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rows of a list page: a tap opens the record, the mark icon and the long-press menu run operates. */
@RunWith(RobolectricTestRunner.class)
public class DcdxItemAdapterTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh activity and an
     * empty calls list.
     */
    private final ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
    /**
     * Stays null until row() runs, so every test calls row() before touching it.
     */
    private DcdxItemAdapter adapter;

    /**
     * The index counts visible children in list order. With this data, index 1 is record
     * 911101050002, index 2 is 911101050003 and index 3 is 911101050004.
     */
    private View row(int i) {
        screen.show(DcdxMainPageFragment.newInstance(DcdxPageRepository.queryPage("DW_ALL"), screen,
                values("DCID", "DWDC"), screen.getFragmentManager()));
        screen.loaded(1);
        adapter = (DcdxItemAdapter) screen.list().getAdapter();
        View row = screen.list().getChildAt(i);
        // The repeat_click tag is cleared before any click reaches the row. Later clicks on a
        // re-fetched child clear it again the same way.
        row.setTag(R.id.repeat_click, null);
        return row;
    }

    @Test
    public void tappingARowShowsItsSelectionAndOpensItsRecord() {
        View row = row(2);
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.select_view).getVisibility());
        // A tap records a loading call before the open call. The open call carries the row's code
        // and the page id.
        assertEquals("[loading true, open 911101050003 DW_ALL]", screen.calls.toString());
    }

    @Test
    public void theCheckMarkSetsOnlyTheMarkAndTheRowIsReadAgainWhileResetHasItsOwnStep() {
        // The mark starts as CHECK with value 0 on the row at index 1, so the click has a known
        // state to move from.
        AppDatabase.getInstance().update("TB_PDA_DCDX", values("MARK_ID", "CHECK", "MARK_VAL", "0"),
                "DCDXXTM = ?", new String[]{"911101050002"});
        row(1).findViewById(R.id.mark_view).performClick();
        // The test blocks until the adapter's own item reads MARK_VAL 1. This shows the row's data
        // was read again after the click and not only written.
        Host.waitFor(() -> "1".equals(adapter.items.get(1).getMarkVal()));
        // MARK_VAL and TBZT are joined into one string, so "1 1" means the check set both to 1.
        assertEquals("[1 1]", column("SELECT MARK_VAL || ' ' || TBZT FROM TB_PDA_DCDX WHERE DCDXXTM = '911101050002'").toString());
        assertTrue(screen.calls.contains("reset 911101050002 FRDW false"));

        // The child is fetched again because the earlier click and re-read may have rebound the
        // list.
        View row = screen.list().getChildAt(1);
        row.setTag(R.id.repeat_click, null);
        row.performLongClick();
        ListView menu = (ListView) adapter.itemPopup.getContentView();
        // Position 0 of the long-press menu is the reset entry, as the menu texts in the last test
        // show.
        menu.performItemClick(null, 0, 0);
        assertEquals("确定重置朝阳示例商贸有限公司的填报状态吗？", Host.yes());
        // After the confirmation, reset sets TBZT back to 0 and leaves MARK_VAL at 1, so the mark
        // and the state change in separate steps.
        assertEquals("[1 0]", column("SELECT MARK_VAL || ' ' || TBZT FROM TB_PDA_DCDX WHERE DCDXXTM = '911101050002'").toString());
    }

    @Test
    public void aRecycledRowWhoseMarkListsNothingOpensNoList() {
        AppDatabase.getInstance().update("TB_PDA_DCDX", values("MARK_ID", "SET_DW_TYPE"), "DCDXXTM = ?", new String[]{"911101050002"});
        // 行政区划 has no types, so this mark lists none
        insert("TB_PDA_DCDX_SET", "SET_ID", "SET_XZQH_TYPE", "SET_CN_DES", "DCTYPE_CN_DESCRIBE", "SET_VAL", "DCTYPE",
                "SET_TABLE", "TB_PDA_DCDX_DCTYPE", "SCREEN_CRITERION", "DCID = 'XZQH'");
        AppDatabase.getInstance().update("TB_PDA_DCDX", values("MARK_ID", "SET_XZQH_TYPE"), "DCDXXTM = ?", new String[]{"911101050003"});
        View row = row(1);
        // the holder of a row whose mark lists types now shows a row whose mark lists none
        adapter.onBindViewHolder(screen.list().getChildViewHolder(row), 2);
        row.findViewById(R.id.mark_view).performClick();
        // No tip popup was ever created, so a mark with nothing to list opens nothing.
        assertNull(adapter.tipPopup);
    }

    @Test
    public void longPressListsTheRowsOperationsAndDeleteRemovesTheRow() {
        row(3).performLongClick();
        ListView menu = (ListView) adapter.itemPopup.getContentView();
        assertEquals("[重置]", Host.texts(menu.getAdapter().getView(0, null, menu)).toString());
        assertEquals("[删除]", Host.texts(menu.getAdapter().getView(1, null, menu)).toString());
        menu.performItemClick(null, 1, 1);
        // The menu is dismissed as soon as an entry is picked, before the confirmation is
        // answered.
        assertFalse(adapter.itemPopup.isShowing());
        assertEquals("确定删除朝阳示例餐饮门店吗？", Host.yes());

        assertEquals("[]", column("SELECT DCDXXTM FROM TB_PDA_DCDX WHERE DCDXXTM = '911101050004'").toString());
        // Deleting records only the reset call, with the record's type and true. It records no
        // loading call.
        assertEquals("[reset 911101050004 CYDW true]", screen.calls.toString());
        assertEquals(3, screen.rows().size());
    }
}
