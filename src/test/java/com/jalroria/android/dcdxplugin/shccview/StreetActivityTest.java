/*
 * Drives the street-block screens that Host.openStreet opens on the demo data, and checks what
 * they show and what they write to the database. Each row is read as its texts joined by "|", and
 * rows are found by that text before they are tapped or long-pressed. Hand-offs to the search,
 * add/edit and main screens are checked through the next skip intent, which Host.playSkipService
 * then turns into the opened activity. Database state is set with Rows.insert or execSql and read
 * back with Rows.column queries.
 */
package com.jalroria.android.dcdxplugin.shccview;

import static com.jalroria.android.dcdxplugin.host.Rows.column;
import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The street-block screens as the home strip opens them (Host.openStreet) on the demo data: the
 * list, search, add and edit of a block, select/deselect all, delete, and the hand-off to the main
 * screen through the skip service. The screen is tall enough for the RecyclerView to lay out every
 * row of the demo data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class StreetActivityTest {

    /**
     * The four demo rows in screen order, each as rows() renders it. The run of spaces inside each
     * count text must match the screen exactly.
     */
    private static final String ALL = "[示例大厦|朝阳路1号|建筑物内共有3家单位       已选中2家单位, "
            + "东街区|东街1-20号|街区内共有2家单位       已选中1家单位, "
            + "西街区|西街2-30号|街区内共有1家单位       已选中0家单位, "
            + "示例商场|朝阳路3号|建筑物内共有1家单位       已选中1家单位]";

    private static void idle() {
        // Runs the work that clicks and dialog buttons post to the main looper, so assertions see
        // its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows on screen, each as its texts joined by "|". */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list_rv);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only rows that are laid out, so rows below the screen would be
        // missing; the tall h1000dp qualifier keeps every demo row on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", Host.texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** Waits until the list shows a row starting with this text, and returns the rows. */
    private static List<String> await(Activity activity, String start) {
        // The list fills asynchronously, so this polls; the rows are read again afterwards because
        // the list may have changed while waiting.
        Host.waitFor(() -> rows(activity).stream().anyMatch(r -> r.startsWith(start)));
        return rows(activity);
    }

    private static View row(Activity activity, String name) {
        // Matching on name plus "|" keeps a name from also matching a longer name that starts with
        // it.
        List<String> rows = await(activity, name + "|");
        RecyclerView list = activity.findViewById(R.id.list_rv);
        int at = 0;
        // Positions in rows() follow child order, so the index found here is also the child index.
        // The wait above guarantees a match.
        while (!rows.get(at).startsWith(name + "|")) {
            at++;
        }
        return list.getChildAt(at);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title, once the sample type has been appended to it. */
    private static String title(Activity street) {
        Host.waitFor(() -> text(street, R.id.dcdx_title_tv).length() > 0);
        return text(street, R.id.dcdx_title_tv);
    }

    private static void tap(View view) {
        // Clearing this tag gets the tap past the app's repeated-tap guard; without it a second
        // tap on the same view could be dropped.
        view.setTag(R.id.repeat_click, null);
        view.performClick();
        idle();
    }

    /** Long-presses the row and picks an entry of the popup menu it opens; returns the menu's size. */
    private static int menu(Activity activity, String name, int entry) {
        View row = row(activity, name);
        row.setTag(R.id.repeat_click, null);
        row.performLongClick();
        // The long press opens a popup window whose content is a ListView. The item click is made
        // with no view, and with the entry as both position and id.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, entry, entry);
        idle();
        // The count tells the two menus apart: 2 entries for a building, 4 for a block.
        return menu.getAdapter().getCount();
    }

    /** Waits for the latest dialog, answers it (确定 or 取消) and returns its message. */
    private static String answer(boolean yes) {
        // isShowing is checked too, because an already answered dialog stays the latest one until
        // a new dialog appears.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(alert).getMessage().toString();
        alert.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        return message;
    }

    private static Activity skip(String target, String... extras) throws Exception {
        Intent skip = Host.nextSkipIntent();
        assertEquals("action.skip.skipService.com.jalroria.android.dcdxplugin", skip.getAction());
        assertEquals("com.jalroria.android.dcdxplugin.shccview." + target, skip.getStringExtra("KEY_SKIPTO_CLASSPACKAGENAME"));
        assertEquals("com.jalroria.android.dcdxplugin", skip.getStringExtra("hostContextPackageNameKey"));
        for (int i = 0; i < extras.length; i += 2) {
            // Extras are compared through String.valueOf, so an absent extra compares as "null";
            // add() relies on this with STREETINFO "null".
            assertEquals(extras[i + 1], String.valueOf(skip.getExtras().get(extras[i])));
        }
        return Host.playSkipService(skip);
    }

    /** The MESSAGE of the skip intent to the main survey screen, which keeps the host package too. */
    private static String mainMessage() {
        Intent skip = Host.nextSkipIntent();
        assertEquals("com.jalroria.android.dcdxplugin.view.activity.DcdxMainActivity", skip.getStringExtra("KEY_SKIPTO_CLASSPACKAGENAME"));
        assertEquals("com.jalroria.android.dcdxplugin", skip.getStringExtra("hostContextPackageNameKey"));
        ContentValues message = skip.getParcelableExtra("MESSAGE");
        // Each missing key comes out as "null" in the joined text; the result button sends no
        // JZWID, which gives "查看选择结果|JZWCC|null".
        return message.getAsString("TITLE") + "|" + message.getAsString("DCID") + "|" + message.getAsString("JZWID");
    }

    /** The JZW permission rule: a block holding selected units is not deleted. */
    private static void jzwRule() {
        // QXSQL yields '1' only when the block holds no unit with MARK_VAL '1'. The tests expect
        // 西街区 (0 selected) to be deleted and 东街区 (1 selected) to be refused with TSXX as the
        // message.
        insert("TB_PDA_COMMON_QX", "QXTYPE", "JZW", "DCTYPE", "ALL_TYPE", "PXM", "1", "TSXX", "街区内有已选中的单位，不能删除",
                "QXSQL", "SELECT CASE WHEN (SELECT COUNT(1) FROM TB_PDA_DCDX WHERE BUILD_ID = @JZWID AND MARK_VAL = '1') = 0 THEN '1' ELSE '0' END");
    }

    private static String marks(String buildId) {
        // Each entry is the unit code with its mark appended; "SH00011" is unit SH0001 marked 1.
        return column("SELECT DCDXXTM || MARK_VAL FROM TB_PDA_DCDX WHERE BUILD_ID = ? ORDER BY DCDXXTM", buildId).toString();
    }

    @Test
    public void listShowsBuildingsAndBlocksWithTheirUnitsTheStatisticsAndTheSampleType() throws Exception {
        Activity street = Host.openStreet();
        // Waiting for the last row, 示例商场, makes sure all four rows are listed before the
        // comparison.
        assertEquals(ALL, await(street, "示例商场").toString());
        assertEquals("选择核查单位(非个体户样本小区)", title(street));
        assertEquals("已选择单位共4家", text(street, R.id.choice_tv));
        assertEquals("一套表单位1家\t\t非一套表单位0家\t\t个体户2家", text(street, R.id.detail_tv));
        assertEquals("新找到单位1家", text(street, R.id.new_tv));
        // a block gets the skin's block icon, a building the building icon
        ImageView block = row(street, "东街区").findViewById(R.id.mark_iv);
        ImageView building = row(street, "示例大厦").findViewById(R.id.mark_iv);
        assertEquals(R.drawable.jpsh_jq, shadowOf(block.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.jpsh_jzw, shadowOf(building.getDrawable()).getCreatedFromResId());

        // TB_PDA_DCFW.TYPE picks the title suffix: '2' gives the 个体户 sample text, NULL gives no
        // suffix, and the demo value gives the 非个体户 text. Each openStreet builds a new screen that
        // reads it again.
        AppDatabase.getInstance().execSql("UPDATE TB_PDA_DCFW SET TYPE = '2'");
        assertEquals("选择核查单位(个体户样本小区)", title(Host.openStreet()));
        AppDatabase.getInstance().execSql("UPDATE TB_PDA_DCFW SET TYPE = NULL");
        assertEquals("选择核查单位", title(Host.openStreet()));
    }

    @Test
    public void rowsAndTheResultButtonOpenTheMainScreenAndBackCloses() throws Exception {
        Activity street = Host.openStreet();
        tap(row(street, "示例大厦"));
        // A row sends its name, DCID SHCC and its own JZWID; the result button at 435 sends JZWCC
        // and no JZWID.
        assertEquals("示例大厦|SHCC|JZW0001", mainMessage());
        tap(street.findViewById(R.id.checkres_bt));
        assertEquals("查看选择结果|JZWCC|null", mainMessage());
        tap(street.findViewById(R.id.back_btn));
        assertTrue(street.isFinishing());
    }

    @Test
    public void selectAndDeselectAllMarkTheUnitsOfABuildingOrBlockOnceConfirmed() throws Exception {
        Activity street = Host.openStreet();
        // Entry 0 is select all. After it, all three units of JZW0001 end in 1, the building's
        // SBBS becomes 1, and the total goes from 4 to 5 because one more unit is marked.
        assertEquals(2, menu(street, "示例大厦", 0));
        assertTrue(answer(true).startsWith("将当前建筑物（街区）内的单位（个体户）全部选为单位核查单位"));
        await(street, "示例大厦|朝阳路1号|建筑物内共有3家单位       已选中3家单位");
        assertEquals("[SH00011, SH00021, SH00031]", marks("JZW0001"));
        assertEquals("[1]", column("SELECT SBBS FROM BUILDING_INFO WHERE JZWID = 'JZW0001'").toString());
        assertEquals("已选择单位共5家", text(street, R.id.choice_tv));

        // a unit with ISRESEDED '1' keeps its mark; the UWIN SQL runs
        menu(street, "示例大厦", 1);
        answer(true);
        await(street, "示例大厦|朝阳路1号|建筑物内共有3家单位       已选中1家单位");
        // Deselect leaves SH0003 at 1 and clears the other two, so the row shows 1 selected and
        // SBBS returns to 0.
        assertEquals("[SH00010, SH00020, SH00031]", marks("JZW0001"));
        assertEquals("[0]", column("SELECT SBBS FROM BUILDING_INFO WHERE JZWID = 'JZW0001'").toString());

        // a block's menu has the same two entries first; 取消 changes nothing
        assertEquals(4, menu(street, "东街区", 1));
        answer(false);
        assertEquals(4, menu(street, "东街区", 0));
        answer(true);
        await(street, "东街区|东街1-20号|街区内共有2家单位       已选中2家单位");
        assertEquals("[SH00051, SH00061]", marks("PAD0100100200001"));
    }

    @Test
    public void deletingABlockAsksThenRemovesItAndRunsTheDelSql() throws Exception {
        jzwRule();
        Activity street = Host.openStreet();
        // Entry 3 is delete, which the tests reach only on blocks.
        menu(street, "西街区", 3);
        assertEquals("确认是否删除当前街区", answer(true));
        Host.waitFor(() -> rows(street).size() == 3);
        assertEquals("[示例大厦, 东街区, 示例商场]", names(rows(street)));
        assertEquals("[]", column("SELECT JZWID FROM BUILDING_INFO WHERE JZWMC = '西街区'").toString());
        // IFNULL turns a cleared BUILD_ID into text, since column() reads each value through
        // toString. The unit of the deleted block is kept but detached from it.
        assertEquals("[null]", column("SELECT IFNULL(BUILD_ID, 'null') FROM TB_PDA_DCDX WHERE DCDXXTM = 'SH0007'").toString());
    }

    @Test
    public void deletingABlockRefusedByTheJzwRuleShowsItsMessage() throws Exception {
        jzwRule();
        Activity street = Host.openStreet();
        menu(street, "东街区", 3);
        assertEquals("街区内有已选中的单位，不能删除", answer(true));
        // After the refusal the block's BUILDING_INFO row is still there.
        assertEquals("[PAD0100100200001]", column("SELECT JZWID FROM BUILDING_INFO WHERE JZWMC = '东街区'").toString());
    }

    private static Activity search(Activity street) throws Exception {
        tap(street.findViewById(R.id.search_btn));
        // The search screen is asked for with DCID SHCC.
        return skip("SearchActivity", "DCID", "SHCC");
    }

    private static List<String> find(Activity search, int field, String text, String first) {
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(field);
        idle();
        EditText input = search.findViewById(R.id.search_et);
        input.setText(text);
        // Firing the IME search action runs the search as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return await(search, first);
    }

    @Test
    public void searchFindsBuildingsByNameAddressOrUnitName() throws Exception {
        Activity search = search(Host.openStreet());
        // A Spinner shows only its selected item, so this text is the first field's label alone.
        assertEquals("[建筑物（街区）名称]", Host.texts(search.findViewById(R.id.spinner)).toString());
        assertEquals("[东街区, 西街区]", names(find(search, 0, "街区", "东街区")));
        assertEquals("[示例大厦, 示例商场]", names(find(search, 1, "朝阳路", "示例商场")));
        // Searching by unit name finds the block that holds the unit, not the unit itself.
        assertEquals("[东街区]", names(find(search, 2, "花店", "东街区")));

        // a result opens the main screen with the host package, as the street screen's rows do
        tap(row(search, "东街区"));
        assertEquals("东街区|SHCC|PAD0100100200001", mainMessage());
        tap(search.findViewById(R.id.back_iv));
        assertTrue(search.isFinishing());
    }

    private static String names(List<String> rows) {
        List<String> names = new ArrayList<>();
        for (String row : rows) {
            // Keeps the text before the first "|", which is the row's name; every row rendered by
            // rows() contains a "|".
            names.add(row.substring(0, row.indexOf('|')));
        }
        return names.toString();
    }

    @Test
    public void searchResultsHaveTheSameMenus() throws Exception {
        jzwRule();
        Activity search = search(Host.openStreet());
        // Searching the address for "街" lists both blocks; the wait stops once 西街区 is shown.
        find(search, 1, "街", "西街区");
        menu(search, "东街区", 0);
        answer(true);
        await(search, "东街区|东街1-20号|街区内共有2家单位       已选中2家单位");
        // Select all from a search result writes the same SBBS flag as it does from the street
        // list.
        assertEquals("[1]", column("SELECT SBBS FROM BUILDING_INFO WHERE JZWMC = '东街区'").toString());
        find(search, 0, "大厦", "示例大厦");
        menu(search, "示例大厦", 1);
        answer(true);
        await(search, "示例大厦|朝阳路1号|建筑物内共有3家单位       已选中1家单位");

        find(search, 0, "街区", "西街区");
        menu(search, "东街区", 3);
        // The JZW rule applies on this screen too: 东街区 still holds selected units.
        assertEquals("街区内有已选中的单位，不能删除", answer(true));
        menu(search, "西街区", 3);
        answer(true);
        // The search for "街区" listed only the two blocks, so one row is left after 西街区 goes.
        Host.waitFor(() -> rows(search).size() == 1);
        assertEquals("[东街区]", names(rows(search)));

        // Entry 2 is edit, which opens AddActivity filled from the block.
        menu(search, "东街区", 2);
        Activity edit = skip("AddActivity");
        assertEquals("东街区", text(edit, R.id.jqname_et));
    }

    private static Activity add(Activity street) throws Exception {
        tap(street.findViewById(R.id.add_btn));
        // A new block is requested with STREETINFO absent.
        Activity add = skip("AddActivity", "STREETINFO", "null");
        EditText code = add.findViewById(R.id.jqxh_et);
        // The next code is filled in asynchronously, so callers wait for it before reading the
        // form.
        Host.waitFor(() -> code.getText().length() > 0);
        return add;
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void addingABlockInsertsItUnderTheNextCode() throws Exception {
        Activity add = add(Host.openStreet());
        assertEquals("[新增街区, 添加]", Host.texts(add.findViewById(R.id.actionbar)).toString());
        // The demo data already holds blocks 00001 and 00002, so the next code is 00003. The
        // inserted block's JZWID then ends in that code (PAD0100100200003).
        assertEquals("00003", text(add, R.id.jqxh_et));
        View save = add.findViewById(R.id.actionbar_button_text);
        tap(save);
        // Saving with an empty name stops at a dialog, so nothing is inserted yet.
        assertEquals("请输入街区名称", answer(true));

        type(add, R.id.jqname_et, "南街区");
        type(add, R.id.jqdz_et, "南街5号");
        type(add, R.id.jqinfo_et, "新建小区");
        tap(save);
        Host.waitFor(add::isFinishing);
        assertEquals("[南街区|00003|南街5号|2|新建小区|110105|朝阳区|001002|示例小区|2|0|0]",
                column("SELECT JZWMC || '|' || JZWBM || '|' || JZWDZ || '|' || BTYPE || '|' || BYLZD2 || '|' || XZQHDM || '|' || XZQHMC"
                        + " || '|' || PCXQDM || '|' || PCXQMC || '|' || JDBS || '|' || SBBS || '|' || KSBBS FROM BUILDING_INFO WHERE JZWID = 'PAD0100100200003'").toString());
    }

    @Test
    public void addingPastTheLastCodeShowsTheLimit() throws Exception {
        // A block with the code 99999 already exists, so the form offers 00001, and saving is
        // refused with the limit toast while the form stays open.
        insert("BUILDING_INFO", "JZWID", "PAD0100100299999", "JZWBM", "99999", "BTYPE", "2");
        Activity add = add(Host.openStreet());
        assertEquals("00001", text(add, R.id.jqxh_et));
        type(add, R.id.jqname_et, "北街区");
        type(add, R.id.jqdz_et, "北街1号");
        tap(add.findViewById(R.id.actionbar_button_text));
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("新增街区已达上限", Host.toast());
        assertFalse(add.isFinishing());
    }

    private static Activity edit(Activity street) throws Exception {
        // Entry 2 of 东街区's menu opens the edit form for PAD0100100200001.
        menu(street, "东街区", 2);
        return skip("AddActivity");
    }

    @Test
    public void editingABlockUpdatesItAndRunsTheUpdateSql() throws Exception {
        Activity edit = edit(Host.openStreet());
        assertEquals("[编辑街区, 确定]", Host.texts(edit.findViewById(R.id.actionbar)).toString());
        assertEquals("00001|东街区|东街1-20号|沿街商铺", text(edit, R.id.jqxh_et) + "|" + text(edit, R.id.jqname_et) + "|"
                + text(edit, R.id.jqdz_et) + "|" + text(edit, R.id.jqinfo_et));
        // The quote in the name shows that the value reaches SQL intact: it is stored in JZWMC and
        // copied into XSID2 of both of the block's units.
        type(edit, R.id.jqname_et, "东'街区");
        tap(edit.findViewById(R.id.actionbar_button_text));
        Host.waitFor(edit::isFinishing);
        assertEquals("[东'街区]", column("SELECT JZWMC FROM BUILDING_INFO WHERE JZWID = 'PAD0100100200001'").toString());
        assertEquals("[东'街区, 东'街区]", column("SELECT XSID2 FROM TB_PDA_DCDX WHERE BUILD_ID = 'PAD0100100200001'").toString());
    }

    @Test
    public void aFailedUpdateSaysItCannotChangeAndRunsNoSql() throws Exception {
        // The trigger aborts every UPDATE on BUILDING_INFO, so saving fails.
        AppDatabase.getInstance().execSql("CREATE TRIGGER LOCKED BEFORE UPDATE ON BUILDING_INFO BEGIN SELECT RAISE(ABORT, 'locked'); END");
        Activity edit = edit(Host.openStreet());
        tap(edit.findViewById(R.id.actionbar_button_text));
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("无法修改", Host.toast());
        assertFalse(edit.isFinishing());
        // No unit gets an XSID2, which shows that the units' update SQL did not run after the
        // failed update.
        assertNull(column("SELECT XSID2 FROM TB_PDA_DCDX WHERE BUILD_ID = 'PAD0100100200001' AND XSID2 IS NOT NULL").stream().findFirst().orElse(null));
    }
}
