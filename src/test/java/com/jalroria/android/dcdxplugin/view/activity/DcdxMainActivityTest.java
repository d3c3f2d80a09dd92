/*
 * Opens DcdxMainActivity through MainScreen.open, which starts from the entry menu, and keeps the
 * result in the field main. Pages are looked up by page id through main.views. Their lists come
 * from MainScreen.list, which lays each list out tall enough to bind every row, so row names can
 * be read and rows tapped by name. Opening a record is checked through the next skip intent to the
 * report plugin. Drawers are opened by tapping a button, or closed with the back key, and are then
 * settled so the slide finishes before anything is checked.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import static com.jalroria.android.dcdxplugin.host.Rows.column;
import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.dorlara.db.DcdxDao;
import app.loading.LoadingDialog;
import app.storage.AppConfig;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;
import com.jalroria.android.dcdxplugin.host.MainScreen;
import com.jalroria.android.operateLibrary.view.dialog.BaseDcdxOperateEditDialog;
import com.google.zxing.client.android.CaptureActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The main survey screen as the entry menu opens it through the host's skip service: its tabs of
 * record lists, its drawers (filter, search, import), adding, row operations, opening a record
 * into the report plugin, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class DcdxMainActivityTest {

    /**
     * Replaced on every open, and by the tests that build the activity directly or recreate it.
     */
    private DcdxMainActivity main;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(String label) throws Exception {
        main = MainScreen.open(label);
    }

    private View page(String pageId) {
        // views maps page ids to support fragments. getView is null until the fragment has its
        // view, and MainScreen.list then returns null.
        return ((Fragment) main.views.get(pageId)).getView();
    }

    private RecyclerView list(String pageId) {
        return MainScreen.list(page(pageId));
    }

    private List<String> names(String pageId) {
        // An empty or missing list gives an empty list of names, not an error, because
        // MainScreen.names checks for null.
        return MainScreen.names(list(pageId));
    }

    /** The row of a list (in a page or a drawer) whose first text is this name. */
    private static View row(RecyclerView list, String name) {
        // names() reads children in order, so a name's index is its child index; the tall layout
        // in MainScreen.list makes every row a child.
        return list.getChildAt(MainScreen.names(list).indexOf(name));
    }

    /** Taps a view as a user does, past the app's repeated-tap guard. */
    private static void tap(View view) {
        view.setTag(R.id.repeat_click, null);
        view.performClick();
        idle();
    }

    /** What the latest popup shows. */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The record the report plugin was asked for through the host's skip service, with IS_PREVIEW. */
    private static String report() {
        Intent skip = Host.nextSkipIntent();
        assertEquals("com.jalroria.android.reportplugin.rightView.questionShowView.ui.reportnew.ReportActivityNew",
                skip.getStringExtra("KEY_SKIPTO_CLASSPACKAGENAME"));
        // Gives "DCDXXTM IS_PREVIEW", for example "911101050003 false".
        return ((ContentValues) skip.getParcelableExtra("KEY_DCDX")).getAsString("DCDXXTM") + " "
                + ((ContentValues) skip.getParcelableExtra("INTENT_KEY")).getAsString("IS_PREVIEW");
    }

    /** The add/edit dialog the screen shows, its view. */
    private View form() {
        // Idling first lets the dialog fragment's transaction commit, so findFragmentByTag can see
        // it.
        idle();
        return ((DialogFragment) main.getFragmentManager().findFragmentByTag(BaseDcdxOperateEditDialog.TAG)).getView();
    }

    /** The value of the form's row i: an edit box, or a text where the row is not editable. */
    private static TextView field(View form, int i) {
        View row = ((ViewGroup) form.findViewById(R.id.question_layout)).getChildAt(i);
        TextView box = row.findViewById(R.id.input_edittext);
        // A non-editable row has no input_edittext, so the text view is returned in its place.
        return box != null ? box : row.findViewById(R.id.input_textview);
    }

    /** Scans with the form's scan button: the scanner stand-in returns what is typed into it. */
    private void scan(View form, String text) {
        tap(form.findViewById(R.id.actionbar_button_zc));
        // The scan button starts CaptureActivity for a result. That activity is built from the
        // captured intent, given the text and confirmed, and its code and data are handed back to
        // main.
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        ((EditText) scanner.findViewById(android.R.id.edit)).setText(text);
        scanner.findViewById(android.R.id.button1).performClick();
        shadowOf(main).receiveResult(capture, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Picks the second survey type of the add popup (产业活动单位), which opens its import page in the drawer. */
    private View importDrawer() throws Exception {
        open("单位调查");
        tap(main.addButton);
        ViewGroup types = (ViewGroup) main.popupWindow.getContentView();
        // The popup lists a number and a name for each type; child 1 is the second type.
        assertEquals("[1, 法人单位, 2, 产业活动单位]", Host.texts(types).toString());
        tap(types.getChildAt(1));
        // Picking a type closes the popup, and the import page slides in only once settle runs.
        assertFalse(main.popupWindow.isShowing());
        MainScreen.settle(main);
        View drawer = main.findViewById(R.id.dcdx_importview);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // The blank strip beside the drawer is hidden for this page but left showing for the
        // filter page.
        assertEquals(View.GONE, main.findViewById(R.id.right_view_empty).getVisibility());
        Host.waitFor(() -> MainScreen.list(drawer) != null);
        return drawer;
    }

    @Test
    public void opensFromTheEntryMenuWithATabPerMainPageThatPagesOnScrollAndAGuideOnce() throws Exception {
        for (int i = 10; i <= 21; i++) {
            // Codes 911101050110 to 911101050121: twelve records added to the four from the demo
            // data.
            String code = "9111010501" + i;
            insert("TB_PDA_DCDX", "DCDXXTM", code, "ZZJGDM", code, "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "FRDW", "DCDXMC", "单位" + i);
        }
        open("单位调查");
        assertEquals("单位调查", Host.texts(main.findViewById(R.id.dcdx_title_tv)).get(0));
        assertEquals("[全部, 已完成]", Host.texts(main.findViewById(R.id.page_group)).toString());
        assertEquals(View.VISIBLE, main.filterButton.getVisibility());
        assertEquals(View.VISIBLE, main.searchButton.getVisibility());
        // Only the first 10 of the 16 are listed before scrolling.
        assertEquals(10, list("DW_ALL").getAdapter().getItemCount());
        assertEquals("[朝阳示例物流分公司]", names("DW_DONE").toString());

        RecyclerView all = list("DW_ALL");
        // The tall layout from MainScreen.list is replaced by a 600-pixel one, so scrolling to the
        // end reaches the bottom and the next 6 records load.
        all.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 720, 600);
        all.scrollBy(0, 100000);
        Host.waitFor(() -> all.getAdapter().getItemCount() == 16);

        // the host set IS_FIRST_OPEN_DCDX: the guide shows its two pictures
        ViewPager guide = main.guideDialog.getView().findViewById(R.id.guide_view_pager);
        // The guide shows only pictures and no text, as the empty text list shows.
        assertEquals(2, guide.getAdapter().getCount());
        assertNotNull(((ImageView) guide.getChildAt(0).findViewById(R.id.guide_image)).getDrawable());
        assertEquals("[]", Host.texts(guide).toString());
        guide.setCurrentItem(1, false);
        tap(main.guideDialog.getView().findViewById(R.id.guide_finish_button));
        // Finishing from the last picture clears guideDialog, and the next open does not show it
        // again.
        assertNull(main.guideDialog);
        open("单位调查");
        assertNull(main.guideDialog);
    }

    @Test
    public void tabsSwitchByTapOrSwipeAndTheShownPageIsReadAgain() throws Exception {
        open("单位调查");
        // A record moved to TBZT '2' must show up in 已完成 once that tab is shown and read again.
        AppDatabase.getInstance().execSql("UPDATE TB_PDA_DCDX SET TBZT = '2' WHERE DCDXXTM = '911101050001'");
        // The tap goes to the tab's unselected view, as a user's tap would.
        tap(((ViewGroup) main.findViewById(R.id.page_group)).getChildAt(1).findViewById(R.id.unselected));
        assertEquals(1, main.pager.getCurrentItem());
        assertTrue(main.pageRadios.get(1).isSelected());
        Host.waitFor(() -> names("DW_DONE").size() == 2);

        // Setting the pager stands for a swipe; the tab selection must follow it.
        main.pager.setCurrentItem(0);
        idle();
        assertTrue(main.pageRadios.get(0).isSelected());
        assertFalse(main.pageRadios.get(1).isSelected());
    }

    @Test
    public void aPagesOwnSpinnerQueriesItsListAgainAndStoresTheChoice() throws Exception {
        open("单位调查");
        // The page's state spinner is the one tagged "1" inside its spinner_view.
        Spinner state = page("DW_ALL").findViewById(R.id.spinner_view).findViewWithTag("1");
        state.setSelection(3);
        idle();
        Host.waitFor(() -> names("DW_ALL").size() == 1);
        assertEquals("[朝阳示例物流分公司]", names("DW_ALL").toString());
        // The choice is kept in TB_PDA_RECORD_DCDX_UI under the page's state key.
        assertEquals("[DW_STATE=3]", column("SELECT RECORD_UI_ID || '=' || SELECT_CODE FROM TB_PDA_RECORD_DCDX_UI").toString());
    }

    @Test
    public void theFilterDrawerHandsItsGroupsToTheMainPagesAndResetsThem() throws Exception {
        open("单位调查");
        slide(main.filterButton);
        View drawer = main.findViewById(R.id.right_view);
        assertTrue(main.drawerLayout.isDrawerOpen(drawer));
        View filter = main.findViewById(R.id.dcdx_filterview);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // While the filter is open, the cover shows and the search button is disabled.
        assertEquals(View.VISIBLE, main.coverImage.getVisibility());
        assertFalse(main.searchButton.isEnabled());
        assertEquals("[全部状态, 调查对象类型, 法人单位, 产业活动单位, 重置, 确定]", Host.texts(filter).toString());
        // the blank beside the filter page does not close it
        tap(main.findViewById(R.id.right_view_empty));
        assertTrue(main.drawerLayout.isDrawerOpen(drawer));

        // Choosing the option tagged "false" and confirming narrows 全部 to two records and empties
        // 已完成.
        tap(filter.findViewWithTag("false"));
        tap(filter.findViewById(R.id.ensure));
        Host.waitFor(() -> names("DW_ALL").size() == 2);
        assertEquals("[朝阳示例科技有限公司, 朝阳示例商贸有限公司]", names("DW_ALL").toString());
        assertEquals("[]", names("DW_DONE").toString());
        // the pages rebuilt for the filter are the ones the tabs switch to
        main.pager.setCurrentItem(1);
        idle();

        tap(filter.findViewById(R.id.reset));
        // 重置 brings back all four records.
        Host.waitFor(() -> names("DW_ALL").size() == 4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSearchDrawerFindsByNameOrCodeAndOpensThePick() throws Exception {
        open("单位调查");
        slide(main.searchButton);
        View drawer = main.findViewById(R.id.dcdx_searchview);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.right_view_empty).getVisibility());
        // the spinner's chosen field shows whole in the bar
        TextView field = (TextView) ((Spinner) drawer.findViewById(R.id.search_spinner)).getSelectedView();
        // The chosen field's text height plus its padding must fit inside the view's height.
        assertTrue(field.getLayout().getHeight() + field.getTotalPaddingTop() + field.getTotalPaddingBottom() <= field.getHeight());
        EditText keyword = drawer.findViewById(R.id.search_edittext);
        keyword.setText("科技");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.waitFor(() -> names("DW_SEARCH").equals(List.of("朝阳示例科技有限公司")));
        ((Spinner) drawer.findViewById(R.id.search_spinner)).setSelection(1);
        idle();
        keyword.setText("050003");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.waitFor(() -> names("DW_SEARCH").equals(List.of("朝阳示例物流分公司")));

        tap(row(list("DW_SEARCH"), "朝阳示例物流分公司"));
        Host.waitFor(() -> !main.opening);
        assertEquals("911101050003 false", report());
    }

    /** Taps a drawer's button, or back to close the drawer, and lets the drawer settle. */
    private void slide(View button) {
        if (button == null) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            tap(button);
        }
        MainScreen.settle(main);
    }

    @Test
    public void aSidePageShownAgainFromItsCacheIsTheOneThatTakesTheRowMarks() throws Exception {
        open("单位调查");
        // Opens search, closes it, opens filter, closes it, then opens search again, so the search
        // page comes back from its cache.
        for (View button : new View[]{main.searchButton, null, main.filterButton, null, main.searchButton}) {
            slide(button);
        }
        EditText keyword = main.findViewById(R.id.dcdx_searchview).findViewById(R.id.search_edittext);
        keyword.setText("餐饮");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.waitFor(() -> names("DW_SEARCH").size() == 1);
        slide(null);
        // the search page, shown again, marks the record opened from the main page
        tap(row(list("DW_ALL"), "朝阳示例餐饮门店"));
        Host.waitFor(() -> !main.opening);
        assertEquals("911101050004 false", report());
        // The cached search page marks the record opened from 全部.
        assertEquals(View.VISIBLE, row(list("DW_SEARCH"), "朝阳示例餐饮门店").findViewById(R.id.select_view).getVisibility());

        // the filter page, shown again, takes the next record's marks: the search page keeps its own
        slide(main.filterButton);
        slide(null);
        tap(row(list("DW_DONE"), "朝阳示例物流分公司"));
        Host.waitFor(() -> !main.opening);
        assertEquals("911101050003 false", report());
        // The filter page shown again takes the new record's mark, while the search page's earlier
        // mark is kept.
        assertEquals(View.VISIBLE, row(list("DW_SEARCH"), "朝阳示例餐饮门店").findViewById(R.id.select_view).getVisibility());
    }

    @Test
    public void theImportDrawerSearchesTheRosterAndPreviewsARowAgainstTheSurvey() throws Exception {
        View drawer = importDrawer();
        // The import roster lists two candidates, which the search box narrows.
        assertEquals("[朝阳示例物流分公司, 朝阳示例印刷厂]", MainScreen.names(MainScreen.list(drawer)).toString());
        ((EditText) drawer.findViewById(R.id.search_edittext)).setText("印刷");
        Host.waitFor(() -> MainScreen.names(MainScreen.list(drawer)).size() == 1);
        tap(row(MainScreen.list(drawer), "朝阳示例印刷厂"));
        // A roster row with no base record gives a toast and opens nothing.
        assertEquals("该调查对象无底册数据！", Host.toast());

        ((EditText) drawer.findViewById(R.id.search_edittext)).setText("");
        Host.waitFor(() -> MainScreen.names(MainScreen.list(drawer)).size() == 2);
        Thread.sleep(1600); // the list takes one row tap in 1.5 s
        tap(row(MainScreen.list(drawer), "朝阳示例物流分公司"));
        Host.waitFor(() -> !main.opening);
        // the survey's own record, found by the preview's keys, opens as a preview
        assertEquals("911101050003 true", report());
        // The previewed row is marked in the drawer.
        assertEquals(View.VISIBLE, row(MainScreen.list(drawer), "朝阳示例物流分公司").findViewById(R.id.select_view).getVisibility());
    }

    @Test
    public void anImportRowJoinsTheSurveyAndTheImportPageAddsWithItsSearchText() throws Exception {
        View drawer = importDrawer();
        // A roster row has an arrow; tapping its area asks to join the record to the survey.
        assertNotNull(((ImageView) row(MainScreen.list(drawer), "朝阳示例印刷厂").findViewById(R.id.arrow_view)).getDrawable());
        tap(row(MainScreen.list(drawer), "朝阳示例印刷厂").findViewById(R.id.arrow_layout));
        assertEquals("确定将朝阳示例印刷厂加入本次调查吗？", Host.yes());
        // Once confirmed, the row leaves the roster and appears in 全部.
        assertEquals("[朝阳示例物流分公司]", MainScreen.names(MainScreen.list(drawer)).toString());
        Host.waitFor(() -> names("DW_ALL").contains("朝阳示例印刷厂"));

        ((EditText) drawer.findViewById(R.id.search_edittext)).setText("朝阳新厂");
        idle();
        // The add button is the parent of btn_name. The form opened from the import page starts
        // with the search text as its name.
        tap((View) drawer.findViewById(R.id.btn_name).getParent());
        View form = form();
        assertEquals("朝阳新厂", field(form, 2).getText().toString());
        field(form, 0).setText("911101050008");
        field(form, 1).setText("911101050008");
        tap(form.findViewById(R.id.actionbar_button_text));
        Host.waitFor(() -> !main.opening && names("DW_ALL").contains("朝阳新厂"));
        // The new record takes the survey and the type of the import page, then opens in the
        // report plugin.
        assertEquals("[DWDC|CYDW]", column("SELECT DCID || '|' || DCTYPE FROM TB_PDA_DCDX WHERE DCDXMC = '朝阳新厂'").toString());
        assertEquals("911101050008 false", report());
    }

    @Test
    public void addingOneTypeChecksItsPermissionThenTheFormAddsTheRecordAndOpensIt() throws Exception {
        // An INS_SIGN row whose SQL returns '0' blocks adding 个体户 and shows its TSXX.
        insert("TB_PDA_COMMON_QX", "QXTYPE", "INS_SIGN", "DCTYPE", "GTH", "QXSQL", "SELECT '0'", "TSXX", "暂停新增", "PXM", "1");
        open("个体户调查");
        assertEquals(View.GONE, main.filterButton.getVisibility());
        assertEquals(View.GONE, main.searchButton.getVisibility());
        // This survey has neither filter nor search, and its first tab is hidden.
        assertEquals(View.GONE, ((ViewGroup) main.findViewById(R.id.page_group)).getChildAt(0).getVisibility());
        tap(main.addButton);
        assertEquals("暂停新增", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        AppDatabase.getInstance().delete("TB_PDA_COMMON_QX", "QXTYPE = ?", new String[]{"INS_SIGN"});
        tap(main.addButton);
        View form = form();
        assertEquals("[新增个体户, 确定, 证照号码, 调查对象码, 个体户名称]", Host.texts(form).toString());
        field(form, 0).setText("110105600009");
        // Typing the licence number also fills the code field.
        assertEquals("110105600009", field(form, 1).getText().toString());
        field(form, 2).setText("李记面馆");
        tap(form.findViewById(R.id.actionbar_button_text));
        // Waits until the open has finished and the new record is listed, giving two rows.
        Host.waitFor(() -> !main.opening && names("GTH_ALL").size() == 2);

        // The new record is marked as the one last opened.
        assertEquals(View.VISIBLE, row(list("GTH_ALL"), "李记面馆").findViewById(R.id.select_view).getVisibility());
        assertEquals("[110105600009|GTHDC|2024]", column("SELECT ZZJGDM || '|' || DCID || '|' || BGQ FROM TB_PDA_DCDX WHERE DCDXMC = '李记面馆'").toString());
        assertEquals("110105600009 false", report());
    }

    @Test
    public void theAddFormWithoutATypeOffersTheTypesAndBuildsTheChosenOne() throws Exception {
        // An ADD_BTN row without a DCTYPE gives 全部 its own add button; that form starts by asking
        // for a type.
        insert("TB_PDA_DCDX_UI_PAGE", "TYPE", "ADD_BTN", "UI_ID", "DW_ADD", "DCID", "DWDC", "PAGE_ID", "DW_ALL");
        open("单位调查");
        tap((View) page("DW_ALL").findViewById(R.id.btn_name).getParent());
        View form = form();
        assertEquals("[新增单位, 确定, 请选择类型, 法人单位, 产业活动单位]", Host.texts(form).toString());
        ViewGroup types = form.findViewById(R.id.dctype_layout);
        tap(types.getChildAt(1).findViewById(R.id.dctype_radio));
        String chosen = "[新增单位, 确定, 法人单位, 产业活动单位, 组织机构代码, 调查对象码, 单位名称]";
        assertEquals(chosen, Host.texts(form).toString());
        // choosing the other type, then the first again, shows the chosen type's fields once
        tap(types.getChildAt(0).findViewById(R.id.dctype_radio));
        // Switching to the other type and back must show the chosen type's fields only once, so
        // the texts stay the same.
        assertEquals(chosen, Host.texts(form).toString());
        tap(types.getChildAt(1).findViewById(R.id.dctype_radio));
        assertEquals(chosen, Host.texts(form).toString());
        // a scan fills the chosen type's fields
        scan(form, "91110105MA02");
        assertEquals("91110105MA02", field(form, 0).getText().toString());
    }

    @Test
    public void theAddPopupsFirstTypeAddsALegalUnitThroughItsForm() throws Exception {
        open("单位调查");
        tap(main.addButton);
        tap(((ViewGroup) main.popupWindow.getContentView()).getChildAt(0));
        View form = form();
        assertEquals("[新增法人单位, 确定, 组织机构代码, 调查对象码, 单位名称]", Host.texts(form).toString());
        field(form, 0).setText("911101050009");
        field(form, 1).setText("911101050009");
        field(form, 2).setText("朝阳新公司");
        tap(form.findViewById(R.id.actionbar_button_text));
        Host.waitFor(() -> names("DW_ALL").contains("朝阳新公司"));
        assertEquals("[DWDC|FRDW]", column("SELECT DCID || '|' || DCTYPE FROM TB_PDA_DCDX WHERE DCDXMC = '朝阳新公司'").toString());
    }

    @Test
    public void aRowsLongPressRunsItsOperationsAndItsMarkPopupSetsTheMark() throws Exception {
        // Giving the record a MARK_ID puts a mark button on its row.
        AppDatabase.getInstance().execSql("UPDATE TB_PDA_DCDX SET MARK_ID = 'SET_DW_TYPE' WHERE DCDXXTM = '911101050003'");
        open("单位调查");
        row(list("DW_ALL"), "朝阳示例餐饮门店").performLongClick();
        ((ListView) popup()).performItemClick(null, 1, 1);
        assertEquals("确定删除朝阳示例餐饮门店吗？", Host.yes());
        Host.waitFor(() -> names("DW_ALL").size() == 3);

        tap(row(list("DW_DONE"), "朝阳示例物流分公司").findViewById(R.id.mark_view));
        ListView marks = (ListView) popup();
        // The popup's first item is rendered directly to read its text.
        assertEquals("[法人单位]", Host.texts(marks.getAdapter().getView(0, null, marks)).toString());
        marks.performItemClick(null, 0, 0);
        idle();
        // a mark sets MARK_VAL only: the record keeps its state
        assertEquals("[FRDW 2]", column("SELECT MARK_VAL || ' ' || TBZT FROM TB_PDA_DCDX WHERE DCDXXTM = '911101050003' AND DCID = 'DWDC'").toString());

        // 重置 clears its state, and its row in 全部 shows the default state icon, not the old one
        row(list("DW_ALL"), "朝阳示例物流分公司").performLongClick();
        ((ListView) popup()).performItemClick(null, 0, 0);
        assertEquals("确定重置朝阳示例物流分公司的填报状态吗？", Host.yes());
        idle();
        // Both TBZT and SBZT go back to 0.
        assertEquals("[0 0]", column("SELECT TBZT || ' ' || SBZT FROM TB_PDA_DCDX WHERE DCDXXTM = '911101050003' AND DCID = 'DWDC'").toString());
        ImageView state = row(list("DW_ALL"), "朝阳示例物流分公司").findViewById(R.id.tbzt);
        // The row must show the unfilled state icon, not the icon of its old state.
        assertEquals(R.drawable.dcdx_dczt_wtb, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void openingARecordChecksItsPermissionTouchesItAndStartsTheReportPlugin() throws Exception {
        // An SHGTH record with a matching report row, so opening it has a report to show.
        insert("TB_PDA_DCDX", "DCDXXTM", "110105600002", "ZZJGDM", "110105600002", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "SHGTH", "DCDXMC", "张记杂货");
        insert("TB_PDA_DCDX_REPORT", "BH", "401", "DCTYPE", "SHGTH", "TABLE_TYPE", "1", "TABLE_ID", "010000", "TABLE_LEVEL", "1", "DESCRIBE", "401表");
        open("单位调查");
        tap(row(list("DW_ALL"), "张记杂货"));
        Host.waitFor(() -> !main.opening);
        assertEquals("进入报表", Host.toast());
        // CQSJ above 0 shows the record was touched when it was opened; the page also saves it as
        // its last selection.
        assertEquals("[1]", column("SELECT COUNT(*) FROM TB_PDA_DCDX WHERE DCDXXTM = '110105600002' AND CQSJ > 0").toString());
        assertEquals("[110105600002]", column("SELECT SELECT_DCDXXTM FROM TB_PDA_RECORD_DCDX_PAGE WHERE RECORD_PAGE_ID = 'DW_ALL'").toString());
        Intent skip = Host.nextSkipIntent();
        assertEquals("action.skip.skipService.com.jalroria.android.dcdxplugin", skip.getAction());
        Activity report = Host.playSkipService(skip);
        String shown = Host.texts(report.getWindow().getDecorView()).get(0);
        assertTrue(shown, shown.contains("\nBH=401\n") && shown.contains("\nDCDXXTM=110105600002\n") && shown.endsWith("\nIS_PREVIEW=false"));

        // back from the report plugin, which asks for the record again
        report.onBackPressed();
        assertTrue(report.isFinishing());
        // Resuming after the report asks for the same record again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Host.waitFor(() -> !main.opening);
        assertEquals("110105600002 false", report());
        // The default of true means this passes only if false is stored.
        assertFalse(AppConfig.getAppPreferences(main).getBoolean("isFromReportToReopenMireNor", true));
    }

    @Test
    public void aDeniedCheckShowsItsMessageAndTheNextTapOpensAgain() throws Exception {
        // A check rule whose SQL returns '0' stops 产业活动单位 records from opening and shows TSXX.
        insert("TB_PDA_COMMON_QX", "QXTYPE", "check", "DCTYPE", "CYDW", "QXSQL", "SELECT '0'", "TSXX", "未到填报时间", "PXM", "1");
        open("单位调查");
        tap(row(list("DW_ALL"), "朝阳示例物流分公司"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未到填报时间", shadowOf(alert).getMessage().toString());
        // Nothing is sent to the report plugin while the check fails.
        assertNull(Host.nextSkipIntent());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // 关闭 takes the loading down with it: the screen is not left covered
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // No loading dialog may still be showing after the alert is closed.
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }

        AppDatabase.getInstance().delete("TB_PDA_COMMON_QX", "QXTYPE = ?", new String[]{"check"});
        Thread.sleep(1600); // the list takes one row tap in 1.5 s
        // With the rule removed, the same row opens.
        tap(row(list("DW_ALL"), "朝阳示例物流分公司"));
        Host.waitFor(() -> !main.opening);
        assertEquals("911101050003 false", report());
    }

    @Test
    public void aScanInTheAddFormFillsItByTheFirstMatchingTemplate() throws Exception {
        open("个体户调查");
        tap(main.addButton);
        View form = form();
        assertEquals(View.VISIBLE, form.findViewById(R.id.actionbar_button_zc).getVisibility());
        scan(form, "92110105MA01");
        assertEquals("92110105MA01", field(form, 0).getText().toString());
        assertEquals("92110105MA01", field(form, 1).getText().toString());
        // The template that matched is marked IS_USE 1.
        assertEquals("[1]", column("SELECT IS_USE FROM TB_PDA_DCDX_SCAN_TEMPLATE").toString());
    }

    @Test
    public void theAddFormStaysOpenWhenTheScreenTurns() throws Exception {
        open("个体户调查");
        // A separate controller built from main's intent lets the test drive recreate itself.
        ActivityController<DcdxMainActivity> screen = Robolectric.buildActivity(DcdxMainActivity.class, main.getIntent()).setup();
        main = screen.get();
        tap(main.addButton);
        String shown = Host.texts(form()).toString();
        screen.recreate();
        main = screen.get();
        // After recreation the form must show the same texts.
        assertEquals(shown, Host.texts(form()).toString());
    }

    @Test
    public void backClosesTheDrawerFirstThenTheScreenWithItsPageRecords() throws Exception {
        open("单位调查");
        slide(main.searchButton);
        View drawer = main.findViewById(R.id.right_view);
        assertTrue(main.drawerLayout.isDrawerOpen(drawer));
        slide(null);
        assertFalse(main.drawerLayout.isDrawerOpen(drawer));
        assertTrue(main.searchButton.isEnabled());
        assertFalse(main.isFinishing());

        // A saved page record must be cleared when the screen closes.
        DcdxDao.getInstance().saveRecordPage(values("DCDXXTM", "911101050001", "DCTYPE", "FRDW"), "DW_ALL");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Closing gives result code 5 and empties both of the record tables.
        assertEquals(5, shadowOf(main).getResultCode());
        assertEquals("[0, 0]", column("SELECT (SELECT COUNT(*) FROM TB_PDA_RECORD_DCDX_PAGE) UNION ALL SELECT COUNT(*) FROM TB_PDA_RECORD_DCDX_UI").toString());
    }

    @Test
    public void withoutAMessageTheStoredIntentIsRestoredAndWithoutADcidBackStillCloses() throws Exception {
        open("单位调查");
        // Built with no intent, the screen takes the one stored by the earlier open and shows the
        // same title and records.
        main = Robolectric.buildActivity(DcdxMainActivity.class).setup().get();
        assertEquals("单位调查", Host.texts(main.findViewById(R.id.dcdx_title_tv)).get(0));
        Host.waitFor(() -> names("DW_ALL").size() == 4);

        AppDatabase.getInstance().delete("TB_PDA_RECORD_DCDX_INTENT", null, null);
        main = Robolectric.buildActivity(DcdxMainActivity.class).setup().get();
        // With no stored intent, the screen shows a toast, and back still closes it with code 5.
        assertEquals("无效的调查入口", Host.toast());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertEquals(5, shadowOf(main).getResultCode());
    }
}
