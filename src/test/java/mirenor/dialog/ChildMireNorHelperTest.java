/*
 * Opens a record's reports through ChildMireNorHelper.queryAndShow in a Robolectric activity and
 * drives the MireNorDialog fragment by its views. Those views are the table rows, the items and
 * add buttons of a report group, the batch verify button and the signature area. The callback logs
 * what the helper reports back: wrong, shown, closed with a last action, or the values of an
 * opened report. open() waits until one of these arrives. Permissions and step effects are set up
 * as TB_PDA_COMMON_QX and TB_PDA_OPERATE rows and read back by SQL. After taps the main looper is
 * idled so that posted work finishes before the asserts.
 */
package mirenor.dialog;

import static com.jalroria.android.dcdxplugin.host.Rows.column;
import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;
import com.jalroria.android.dcdxplugin.host.HostApplication;
import com.jalroria.android.mireNorLibrary.view.dialog.MireNorDialog;
import com.jalroria.android.mireNorLibrary.view.sign.SignDrawDialog;
import com.jalroria.android.report.app.service.BatchVerifyService;

import mirenor.callback.MireNorCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reports of a record as the list pages open them through ChildMireNorHelper.queryAndShow: the
 * report choice dialog, its groups' items, batch verify and the signature.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildMireNorHelperTest {

    /**
     * Each open() replaces the controller, so dialog() and view() read from the latest activity.
     */
    private ActivityController<Activity> controller;
    /**
     * calls logs the callback events in order; opened logs the values of each report the helper
     * opens.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<ContentValues> opened = new ArrayList<>();

    private final MireNorCallback callback = new MireNorCallback() {
        @Override
        public void getWrong() {
            calls.add("wrong");
        }

        @Override
        public void returnTableValues(ContentValues values) {
            opened.add(values);
        }

        @Override
        public void doCzNothing(String lastAction) {
            calls.add("closed " + lastAction);
        }

        @Override
        public void doDismissCustomLoadingDialog() {
            calls.add("shown");
        }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The record's TB_PDA_DCDX row, the values the list pages hand over. */
    private static ContentValues record(String dcdxxtm) {
        // Returns the whole TB_PDA_DCDX row as the values passed to queryAndShow.
        return AppDatabase.getInstance().queryFirstRow("SELECT * FROM TB_PDA_DCDX WHERE DCDXXTM = ?", new String[]{dcdxxtm});
    }

    private DialogFragment dialog() {
        // Finds the dialog fragment by its tag; the result is null until the helper adds it.
        return (DialogFragment) controller.get().getFragmentManager().findFragmentByTag(MireNorDialog.TAG);
    }

    /** Opens the record's reports as the app does. */
    private void open(ContentValues record) {
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        new ChildMireNorHelper(activity, activity, activity.getFragmentManager()).queryAndShow(record, callback);
        // Returns once any callback has fired. A record without reports signals wrong, one with a
        // single report opens it at once, and one with several shows the dialog.
        Host.waitFor(() -> !calls.isEmpty() || !opened.isEmpty());
    }

    private View view(int id) {
        return dialog().getView().findViewById(id);
    }

    private ViewGroup rows() {
        return (ViewGroup) view(R.id.table_layout);
    }

    /** Taps a view of the list; the list takes one tap in 2 s. */
    private void tap(View v) {
        // Clearing the repeat_click tag on the table layout keeps the 2 s guard from dropping
        // consecutive taps within a test.
        rows().setTag(R.id.repeat_click, null);
        v.performClick();
        idle();
    }

    private static int color(Drawable drawable) {
        // Status icons are GradientDrawables, so the fill colour shows which status drawable was
        // used.
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    private int icon(View row) {
        return color(((ImageView) row.findViewById(R.id.item_xn_item_icon)).getDrawable());
    }

    private int header() {
        return color(((ImageView) view(R.id.table_dialog_icon)).getDrawable());
    }

    private int status(int res) {
        return color(controller.get().getDrawable(res));
    }

    /** The latest alert's message. */
    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** An operate step of the given key for FRDW records: it stamps the record's XSID3 with the key. */
    private static void operate(String key) {
        // The key is written into the SQL text, so stamp() shows which step keys have run.
        insert("TB_PDA_OPERATE", "DCTYPE", "FRDW", "START_TYPE", key, "START_ORDER", "1", "OPERATE_TYPE", "7",
                "OPERATE_SQL", "UPDATE TB_PDA_DCDX SET XSID3 = '" + key + "' WHERE DCDXXTM = ?", "OPERATE_SQL_PARAMS", "DCDXXTM");
    }

    /** A permission rule of FRDW records. */
    private static void rule(String type, String sql, String message) {
        // When QXSQL gives 0, TSXX is shown as an alert, as the add test checks.
        insert("TB_PDA_COMMON_QX", "QXTYPE", type, "DCTYPE", "FRDW", "PXM", "1", "QXSQL", sql, "TSXX", message);
    }

    /** An item of the record 911101050002's report group 103 (TB_TBQK row). */
    private static void item(String serial, String tbzt) {
        // An item's code is the record code followed by the serial, so 01 gives 91110105000201.
        insert("TB_TBQK", "ZZJGDM", "911101050002", "BGQ", "2024", "BH", "103", "DCDXXTM", "911101050002" + serial, "TBZT", tbzt);
    }

    private static List<String> stamp() {
        return column("SELECT XSID3 FROM TB_PDA_DCDX WHERE DCDXXTM = '911101050002'");
    }

    private ViewGroup items() {
        // Row 2 of the table is group 103, and its items sit inside xm_item_layout.
        return (ViewGroup) rows().getChildAt(2).findViewById(R.id.xm_item_layout);
    }

    private String texts(View view) {
        return Host.texts(view).toString();
    }

    private static SharedPreferences prefs() {
        // The sharePre preferences carry the batch verify handshake through KEY_BATCH_VERIFY and
        // KEY_BATCH_VERIFY_RESULT.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharePre", Context.MODE_PRIVATE);
    }

    private static boolean busy() {
        // Busy means that some shown ProgressDialog is still showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ProgressDialog && shown.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRecordOpensItsOnlyReportOrListsThemAll() {
        // A record of DCTYPE XZ has no reports, so opening it only calls wrong.
        insert("TB_PDA_DCDX", "DCDXXTM", "911101050009", "ZZJGDM", "911101050009", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "XZ");
        open(record("911101050009"));
        assertEquals("[wrong]", calls.toString());

        calls.clear();
        // Record 003 has the single report 201, which opens directly with CHANGE_REPORT false.
        open(record("911101050003"));
        assertEquals("201|false", opened.get(0).getAsString("BH") + "|" + opened.get(0).getAsBoolean("CHANGE_REPORT"));

        opened.clear();
        item("01", "1");
        AppDatabase.getInstance().execSql("UPDATE TB_PDA_DCDX SET TITLET = '总部' WHERE DCDXXTM = '911101050002'");
        open(record("911101050002"));
        assertEquals("[shown]", calls.toString());
        // The header text carries TITLET after the dash. Group 103 is followed by its item,
        // numbered from the item's serial.
        assertEquals("[选择报表, 套表审核, 法人单位报表--总部, 101表 单位基本情况, 102表 财务状况, 从业人员, 103表 从业人员第1人]",
                texts(dialog().getView()));
        // status icons: the record's TBZT 1, the reports' 2 and 0, the group item's 1
        View item = items().getChildAt(0);
        assertEquals(status(R.drawable.un_finish_drawable), header());
        assertEquals(status(R.drawable.already_finish_drawable), icon(rows().getChildAt(0)));
        assertEquals(status(R.drawable.un_entering_drawable), icon(rows().getChildAt(1)));
        assertEquals(status(R.drawable.un_finish_drawable), icon(item));

        tap(rows().getChildAt(0));
        tap(item);
        // Tapping a report or an item opens it with CHANGE_REPORT true, and an item passes its own
        // DCDXXTM.
        assertEquals("101|true, 103|91110105000201|true", opened.get(0).getAsString("BH") + "|" + opened.get(0).getAsBoolean("CHANGE_REPORT")
                + ", " + opened.get(1).getAsString("BH") + "|" + opened.get(1).getAsString("DCDXXTM") + "|" + opened.get(1).getAsBoolean("CHANGE_REPORT"));
        view(R.id.actionbar_return).performClick();
        idle();
        // The return button calls doCzNothing with an empty last action, logged as "closed " with
        // a trailing space.
        assertEquals("[shown, closed ]", calls.toString());
    }

    @Test
    public void aGroupAddsItsNextItem() {
        item("01", "1");
        // The rule allows adding only for report 103; operate key 11 stamps XSID3 once the add is
        // done.
        rule("INST_XM", "SELECT CASE WHEN @BH = '103' THEN '1' ELSE '0' END", "");
        operate("11");
        open(record("911101050002"));

        tap(rows().getChildAt(2).findViewById(R.id.input_new_btn));
        // The new item takes number 02 and starts at TBZT 0.
        assertEquals("[91110105000201|1, 91110105000202|0]", column("SELECT DCDXXTM || '|' || TBZT FROM TB_TBQK WHERE BH = '103' ORDER BY DCDXXTM").toString());
        assertEquals("[11]", stamp().toString());
        assertEquals("[从业人员, 103表 从业人员第1人, 103表 从业人员第2人]", texts(rows().getChildAt(2)));
    }

    @Test
    public void addingNeedsThePermissionTheEarlierReportAndAFreeNumber() {
        // COUNT is 0 until TITLET is set, so the first tap shows TSXX as an alert.
        rule("INST_XM", "SELECT COUNT(*) FROM TB_PDA_DCDX WHERE DCDXXTM = @DCDXXTM AND TITLET = '总部'", "总部才可新增");
        // a sub-group of 103 (TABLE_ID 030100) needs 103 (030000, level 2) entered first
        insert("TB_PDA_DCDX_REPORT", "BH", "104", "DCTYPE", "FRDW", "TABLE_TYPE", "2", "TABLE_ID", "030100", "CODE_LENGTH", "2", "CN_DESCRIBE", "家庭成员", "DESCRIBE", "104表 家庭成员");
        AppDatabase.getInstance().execSql("UPDATE TB_PDA_DCDX_REPORT SET TABLE_LEVEL = '2' WHERE BH = '103'");
        item("01", "0");
        // Item 99 takes the last two-digit number, so the allowed add still hits the limit.
        item("99", "1");
        open(record("911101050002"));
        View add = rows().getChildAt(2).findViewById(R.id.input_new_btn);
        View addSub = rows().getChildAt(3).findViewById(R.id.input_new_btn);

        tap(add);
        assertEquals("总部才可新增", alert());
        AppDatabase.getInstance().execSql("UPDATE TB_PDA_DCDX SET TITLET = '总部' WHERE DCDXXTM = '911101050002'");
        tap(add);
        assertEquals("103表 从业人员数据已达上限", Host.toast());
        tap(addSub);
        assertEquals("请确认前置报表的填报状态", Host.toast());
        // No item of group 104 is created.
        assertEquals("[]", column("SELECT BH FROM TB_TBQK WHERE BH = '104'").toString());
    }

    @Test
    public void anItemIsDeletedWithItsDataUnlessItIsTheOneBeingEdited() {
        item("01", "1");
        item("02", "2");
        AppDatabase.getInstance().execSql("CREATE TABLE CJ_103 (DCDXXTM TEXT, ZZJGDM TEXT, BGQ TEXT)");
        // Item 02's data is spread over CJ_103 (mapped through WL_CC_SJBDYBDGX), the error rows
        // linked by CWID E1 and a block-open row. All of it is expected to be gone after the
        // delete.
        insert("CJ_103", "DCDXXTM", "91110105000202", "ZZJGDM", "911101050002", "BGQ", "2024");
        insert("WL_CC_SJBDYBDGX", "BH", "103", "WLBM", "CJCL.CJ_103");
        insert("CJ_CW_CWSJ", "CWID", "E1", "XMID", "91110105000202", "BH", "103", "BGQ", "2024");
        insert("CJ_CW_CWDW", "CWID", "E1");
        insert("TB_PDA_REPORT_BLOCK_OPEN", "ZZJGDM", "911101050002", "WLID", "91110105000202", "BH", "103");
        // DEL_XM allows deleting only item 02 of group 103.
        rule("DEL_XM", "SELECT CASE WHEN @BH = '103' AND @DCDXXTM = '91110105000202' THEN '1' ELSE '0' END", "");
        operate("12");
        // the report of item 1 is open
        ContentValues record = record("911101050002");
        // XMID and BH mark item 01 as the one whose report is being edited.
        record.put("XMID", "91110105000201");
        record.put("BH", "103");
        open(record);

        items().getChildAt(0).performLongClick();
        assertEquals("是否删除", Host.yes());
        // Item 01 is asked about, then refused with an alert after the yes.
        assertEquals("不可删除正在编辑的项目", alert());
        // The guard is reset between the two long clicks so the second one is not dropped.
        rows().setTag(R.id.repeat_click, null);
        items().getChildAt(1).performLongClick();
        Host.yes();
        assertEquals("[91110105000201]", column("SELECT DCDXXTM FROM TB_TBQK WHERE BH = '103'").toString());
        assertEquals("[0]", column("SELECT (SELECT COUNT(*) FROM CJ_103) + (SELECT COUNT(*) FROM CJ_CW_CWSJ) + (SELECT COUNT(*) FROM CJ_CW_CWDW)"
                + " + (SELECT COUNT(*) FROM TB_PDA_REPORT_BLOCK_OPEN)").toString());
        assertEquals("[12]", stamp().toString());
        assertEquals("[从业人员, 103表 从业人员第1人]", texts(rows().getChildAt(2)));
    }

    @Test
    public void batchVerifyAsksTheReportPluginsServiceAndShowsTheOutcome() throws Exception {
        item("01", "2");
        // Every report and item of the record is set to TBZT 2.
        AppDatabase.getInstance().execSql("UPDATE TB_TBQK SET TBZT = '2' WHERE ZZJGDM = '911101050002'");
        rule("BATCHVERIFY", "SELECT CASE WHEN @DCID = 'DWDC' THEN '1' ELSE '0' END", "");
        operate("2");
        open(record("911101050002"));

        view(R.id.actionbar_button_text).performClick();
        // The click shows a progress dialog. The helper then sets KEY_BATCH_VERIFY and sends the
        // record to the report service under DCDX_KEY, with DCDX_BATCHVERIFY as VERIFYANDSKIP_KEY.
        assertTrue(busy());
        Host.waitFor(() -> prefs().contains("KEY_BATCH_VERIFY"));
        Intent intent = Host.nextSkipIntent();
        assertEquals("com.jalroria.android.report.app.service|DCDX_BATCHVERIFY|911101050002", intent.getAction() + "|"
                + intent.getStringExtra("VERIFYANDSKIP_KEY") + "|" + ((ContentValues) intent.getParcelableExtra("DCDX_KEY")).getAsString("DCDXXTM"));
        // The service is started by hand with the captured intent to answer the check.
        Robolectric.buildService(BatchVerifyService.class, intent).create().startCommand(0, 1);
        Host.waitFor(() -> !busy());
        assertEquals("审核已通过，请上报！", alert());
        // After a passed check, operate key 2 runs.
        assertEquals("[2]", stamp().toString());
        dialog().dismiss();
        idle();
        // Dismissing the dialog afterwards reports ver as the last action.
        assertEquals("[shown, closed ver]", calls.toString());
    }

    /** Taps 套表审核 and, once the dialog waits for the report plugin, answers as its service. */
    private void verify(View button, boolean result) {
        button.setTag(R.id.repeat_click, null);
        button.performClick();
        // Waits until KEY_BATCH_VERIFY is false, then writes the result and sets the key to true,
        // as the report service does.
        Host.waitFor(() -> !prefs().getBoolean("KEY_BATCH_VERIFY", true));
        prefs().edit().putBoolean("KEY_BATCH_VERIFY_RESULT", result).putBoolean("KEY_BATCH_VERIFY", true).commit();
        Host.waitFor(() -> !busy());
    }

    @Test
    public void batchVerifyNeedsThePermissionAndTellsAFailedCheckFromAFailedRun() {
        // The rule needs @TBZT = 2 and the record's TBZT is not 2, so the click is refused and no
        // intent is sent.
        rule("BATCHVERIFY", "SELECT CASE WHEN @TBZT = '2' THEN '1' ELSE '0' END", "请先完成全部报表");
        open(record("911101050002"));
        View button = view(R.id.actionbar_button_text);

        button.performClick();
        idle();
        assertEquals("请先完成全部报表", alert());
        assertNull(Host.nextSkipIntent());

        // From here on every permission rule passes.
        AppDatabase.getInstance().execSql("UPDATE TB_PDA_COMMON_QX SET QXSQL = 'SELECT 1'");
        // report 102 is not complete
        verify(button, true);
        assertEquals("有强制审核未通过，请修改！", alert());
        verify(button, false);
        assertEquals("套表审核失败", Host.toast());
    }

    @Test
    public void aFinishedReportsIconTellsVerifyTypeBeforeChecksLeftToConfirm() {
        // 101 has TBZT 2, ALLD 1 and VERIFY_TYPE 1, giving the unplsh icon. 102 has TBZT 2 and
        // ALLD 1 with no verify type, giving the alld icon. Item 01 at TBZT 4 gives the finished
        // icon, and the record's NULL TBZT gives the not-entered header.
        AppDatabase.getInstance().execSql("UPDATE TB_TBQK SET TBZT = '2', ALLD = '1', VERIFY_TYPE = '1' WHERE BH = '101'");
        AppDatabase.getInstance().execSql("UPDATE TB_TBQK SET TBZT = '2', ALLD = '1' WHERE BH = '102'");
        item("01", "4");
        AppDatabase.getInstance().execSql("UPDATE TB_PDA_DCDX SET TBZT = NULL WHERE DCDXXTM = '911101050002'");
        open(record("911101050002"));

        assertEquals(status(R.drawable.un_entering_drawable), header());
        assertEquals(status(R.drawable.already_finish_drawable_unplsh), icon(rows().getChildAt(0)));
        assertEquals(status(R.drawable.already_finish_drawable_alld), icon(rows().getChildAt(1)));
        assertEquals(status(R.drawable.already_finish_drawable), icon(items().getChildAt(0)));
    }

    /** Native graphics, as the start example draws: the saved JPEG is decoded when it is shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRecordIsSignedOnceAllItsReportsAreCompleteThenViewedAndDeleted() throws Exception {
        // The file name joins the BEFORE value, the record code, BGQ and the column from
        // SIGN_INFO: AFTER_911101050002_2024_QZ.jpg. It is deleted first so each run starts
        // without a signature.
        File jpeg = new File(HostApplication.ROOT, "thtfsign/AFTER_911101050002_2024_QZ.jpg");
        jpeg.delete();
        // SIGN_INFO names the table and column that hold the path. Its DESCRIBE is shown without
        // the tags, and DELCHANGE sets SHZT to 0 when the signature is deleted.
        AppDatabase.getInstance().execSql("UPDATE TB_PDA_DCDX_DCTYPE SET SIGN_INFO = '{\"TABLE\":\"CJ_101\",\"COLUMN\":\"QZ\",\"TYPE\":\"1\","
                + "\"DESCRIBE\":\"<b>负责人</b>签名\",\"BEFORE\":\"AFTER\",\"DELCHANGE\":\"SHZT=0\"}' WHERE DCTYPE = 'FRDW'");
        AppDatabase.getInstance().execSql("CREATE TABLE CJ_101 (DCDXXTM TEXT, QZ TEXT, SHZT TEXT)");
        insert("CJ_101", "DCDXXTM", "911101050002", "SHZT", "1");
        insert("WL_CC_SJBDYBDGX", "BH", "101", "WLBM", "CJCL.CJ_101");
        AppDatabase.getInstance().execSql("UPDATE TB_PDA_DCDX SET TBZT = '2' WHERE DCDXXTM = '911101050002'");
        open(record("911101050002"));
        Host.waitFor(() -> view(R.id.sign).getVisibility() == View.VISIBLE);
        assertEquals("负责人签名", ((TextView) view(R.id.sign_describe)).getText().toString());

        View sign = view(R.id.button_sign);
        // Signing is refused while report 102 is incomplete; the click is repeated until the toast
        // appears.
        Host.waitFor(() -> sign.performClick() && Host.toast().equals("请在完成全部报表填写后，再进行签名操作。"));
        // back from the report that was left
        AppDatabase.getInstance().execSql("UPDATE TB_TBQK SET TBZT = '2' WHERE BH = '102'");
        // Pausing and resuming makes the dialog read the report states again, now with 102
        // complete.
        controller.pause().resume();
        Host.waitFor(() -> sign.performClick() && ShadowDialog.getLatestDialog() instanceof SignDrawDialog);
        Dialog draw = ShadowDialog.getLatestDialog();
        draw.findViewById(R.id.write_name_savebutton).performClick();
        assertEquals("未进行手写签名，请签名后再进行保存操作！", alert());
        View canvas = draw.findViewById(R.id.dv);
        // A down, move and up stroke leaves ink on the canvas, so the second save is accepted.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 40, 0));
        draw.findViewById(R.id.write_name_savebutton).performClick();
        Host.waitFor(() -> column("SELECT QZ FROM CJ_101").equals(List.of(jpeg.getPath())));
        byte[] head = Arrays.copyOf(Files.readAllBytes(jpeg.toPath()), 2);
        // The bytes -1 and -40 are 0xFF 0xD8, the JPEG start-of-image marker.
        assertEquals("[-1, -40]", Arrays.toString(head));
        assertFalse(draw.isShowing());
        assertEquals(View.GONE, sign.getVisibility());

        // The viewport opens a preview that decodes the saved JPEG.
        view(R.id.viewport).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("签名查看", ((TextView) preview.findViewById(R.id.sign_title)).getText().toString());
        assertNotNull(((ImageView) preview.findViewById(R.id.write_name_preview_img)).getDrawable());
        preview.findViewById(R.id.close_preview_btn).performClick();
        assertFalse(preview.isShowing());

        view(R.id.button_delete).performClick();
        assertEquals("确定删除签名吗？", Host.yes());
        // Deleting empties QZ, applies SHZT=0 from DELCHANGE and removes the file. The record and
        // report 101 return to TBZT 1, and the sign button shows again.
        Host.waitFor(() -> column("SELECT QZ || '|' || SHZT FROM CJ_101").equals(List.of("|0")));
        assertFalse(jpeg.exists());
        assertEquals("[1|1]", column("SELECT a.TBZT || '|' || b.TBZT FROM TB_PDA_DCDX a, TB_TBQK b WHERE a.DCDXXTM = '911101050002' AND b.BH = '101'").toString());
        assertEquals(View.VISIBLE, sign.getVisibility());
    }
}
