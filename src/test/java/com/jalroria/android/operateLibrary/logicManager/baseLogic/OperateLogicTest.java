/*
 * Tests run TB_PDA_OPERATE step rows of DCTYPE TST through a DcdxOperateLogic subclass on the
 * Robolectric database. Each test seeds its steps with step(), sends a request through run() or
 * operate(), and checks two things: the OperateResult handed back through onResult, and the rows
 * left in TB_PDA_DCDX and TB_TBQK. The Steps instance serves every call in one test, so its
 * results list grows with each run and run() reads only the newest entry. Confirm prompts are
 * captured instead of shown, so a test can answer one later through the kept AsyncDialogTask.
 */
package com.jalroria.android.operateLibrary.logicManager.baseLogic;

import static com.jalroria.android.dcdxplugin.host.Rows.column;
import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;
import com.jalroria.android.operateLibrary.logicManager.baseLogic.OperateLogic.OperateResultType;
import com.jalroria.android.operateLibrary.view.dialog.BaseDcdxOperateEditDialog;

import dcdx.logic.DcdxOperateLogic;
import dcdx.logic.OperateListener;
import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The TB_PDA_OPERATE steps of one request as the app runs them through DcdxOperateLogic (the record
 * reloaded, no edit fields, the permission passed): in one transaction, with their NEXT chaining.
 */
@RunWith(RobolectricTestRunner.class)
public class OperateLogicTest {

    /** DcdxOperateLogic with its dialog hooks filled: a confirm prompt is kept to be answered. */
    static class Steps extends DcdxOperateLogic implements OperateListener {
        /**
         * Holds every OperateResult delivered to onResult, in arrival order. Tests index it to
         * tell a cancelled prompt's result from the result of the same prompt confirmed
         * afterwards.
         */
        final List<OperateResult> results = new ArrayList<>();
        /**
         * Holds the text and the task of the latest confirm prompt. Each createDialog call
         * overwrites both, so a test reads them right after the operate call that raised the
         * prompt.
         */
        String prompt;
        AsyncDialogTask task;

        @Override
        protected AlertDialog createDialog(String title, String target, AsyncDialogTask dialogTask) {
            prompt = target;
            task = dialogTask;
            // Returns a real dialog that is never shown; the prompt is answered only through task.
            return new AlertDialog.Builder(RuntimeEnvironment.getApplication()).create();
        }

        @Override
        public BaseDcdxOperateEditDialog createDialog() {
            return null; // type TST has no edit fields
        }

        @Override
        public void showDialog(BaseDcdxOperateEditDialog dialog) {
        }

        @Override
        protected void showError(String message) {
        }

        @Override
        public void updateValues(ContentValues values) {
        }

        @Override
        public void onResult(OperateRequest request, OperateResult result) {
            results.add(result);
        }
    }

    /**
     * JUnit builds a new test object for each test method, so results, prompt and task start empty
     * in every test.
     */
    private final Steps steps = new Steps();

    private static ContentValues record() {
        // This is the request's record as the list hands it over. DCTYPE TST matches it to the TST
        // step rows only, and DCDXMC is the name the ADD test expects to find stored.
        return values("DCDXXTM", "T001", "ZZJGDM", "T001", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "TST", "DCDXMC", "新单位");
    }

    /** One TB_PDA_OPERATE row of type TST: start type, order, operate type, then column/value pairs. */
    private static void step(String key, String order, String type, String... more) {
        // The fixed columns go first and more is appended after them as further column/value
        // pairs, so more needs an even length.
        List<String> pairs = new ArrayList<>(Arrays.asList("DCTYPE", "TST", "START_TYPE", key, "START_ORDER", order, "OPERATE_TYPE", type));
        pairs.addAll(Arrays.asList(more));
        insert("TB_PDA_OPERATE", pairs.toArray(new String[0]));
    }

    /**
     * Builds a request for key, using source as the record and extra as the extra values, and runs
     * it with steps as its own listener. It then returns the newest result. If operate delivered
     * nothing, the get with index -1 throws.
     */
    private OperateResult run(String key, ContentValues source, ContentValues extra) {
        OperateRequest request = new OperateRequest();
        request.setSourceValues(source);
        request.setKey(key);
        request.setExtraValues(extra);
        steps.operate(request, steps);
        return steps.results.get(steps.results.size() - 1);
    }

    private static List<String> tst(String column) {
        // Returns one TB_PDA_DCDX column over the TST rows as a list; tests compare its toString,
        // for example "[0]" for one row or "[]" for none.
        return column("SELECT " + column + " FROM TB_PDA_DCDX WHERE DCTYPE = 'TST'");
    }

    @Test
    public void addRunsInsertAndCaseRowsThenTheNextKey() {
        // There are two TST reports, both tied to CJ_TST.RS: T10 with TABLE_TYPE 2 and T11 with
        // TABLE_TYPE 0. The expected TB_TBQK rows put T10's numbers into DCDXXTM and T11's into
        // CODE.
        insert("TB_PDA_DCDX_REPORT", "BH", "T10", "DCTYPE", "TST", "TABLE_TYPE", "2", "COGNATE_FIELD", "CJ_TST.RS");
        insert("TB_PDA_DCDX_REPORT", "BH", "T11", "DCTYPE", "TST", "TABLE_TYPE", "0", "COGNATE_FIELD", "CJ_TST.RS");
        AppDatabase.getInstance().execSql("CREATE TABLE CJ_TST (ZZJGDM TEXT, BGQ TEXT, RS TEXT)");
        // RS is 3 for the record's ZZJGDM and BGQ, which matches the three TB_TBQK rows (01 to 03)
        // expected for each report.
        insert("CJ_TST", "ZZJGDM", "T001", "BGQ", "2024", "RS", "3");
        step("ADD", "1", "1");
        step("ADD", "2", "6");
        // The third ADD step names MARK in OPERATE_VALS. MARK's single step sets MARK_VAL and
        // ISNEW to 1, so a stored MARK_VAL of 1 shows that the chained key ran within the same
        // request.
        step("ADD", "3", "9", "OPERATE_VALS", "MARK");
        step("MARK", "1", "2", "OPERATE_FIELDS", "MARK_VAL,ISNEW", "OPERATE_VALS", "1,1");
        ContentValues source = record();
        source.put("TABLE_TYPE", "2");

        // XSID1 comes only as an extra value, yet it is expected in the stored row. Although two
        // keys run, steps.results ends up holding one result, of type CONFIRM.
        OperateResult result = run("ADD", source, values("XSID1", "甲"));

        assertEquals(OperateResultType.CONFIRM, result.getResultType());
        assertEquals(1, steps.results.size());
        assertEquals("[新单位]", tst("DCDXMC").toString());
        assertEquals("[甲]", tst("XSID1").toString());
        assertEquals("[1]", tst("MARK_VAL").toString());
        // Each T10 number is the record's DCDXXTM followed by two digits: T001 plus 01 gives
        // T00101.
        assertEquals("[T00101, T00102, T00103]", column("SELECT DCDXXTM FROM TB_TBQK WHERE BH = 'T10' ORDER BY DCDXXTM").toString());
        assertEquals("[01, 02, 03]", column("SELECT CODE FROM TB_TBQK WHERE BH = 'T11' ORDER BY CODE").toString());
        assertEquals("1", result.getResultValues().getAsString("MARK_VAL"));
    }

    @Test
    public void aFailingStepRollsBackTheRunAndNoStepGivesNull() {
        // The record is stored with MARK_VAL 0, so an undone step shows as the value staying at 0.
        insert("TB_PDA_DCDX", "DCDXXTM", "T001", "ZZJGDM", "T001", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "TST", "MARK_VAL", "0");
        step("BAD", "1", "2", "OPERATE_FIELDS", "MARK_VAL", "OPERATE_VALS", "1");
        // The second BAD step has OPERATE_TYPE 99. The run is expected to end FILED, with the
        // first step's change to MARK_VAL undone as well.
        step("BAD", "2", "99");

        assertEquals(OperateResultType.FILED, run("BAD", record(), new ContentValues()).getResultType());
        assertEquals("[0]", tst("MARK_VAL").toString());
        // a step that returns false (the record is there already) rolls back the ones before it too
        step("TWICE", "1", "2", "OPERATE_FIELDS", "MARK_VAL", "OPERATE_VALS", "1");
        step("TWICE", "2", "1");
        assertEquals(OperateResultType.FILED, run("TWICE", record(), new ContentValues()).getResultType());
        assertEquals("[0]", tst("MARK_VAL").toString());

        // NONE has no step rows and extra is null; the result is NULL and still carries the
        // record's values.
        OperateResult none = run("NONE", record(), null);
        assertEquals(OperateResultType.NULL, none.getResultType());
        assertEquals("0", none.getResultValues().getAsString("MARK_VAL")); // the stored record, reloaded
    }

    @Test
    public void replaceRunsConfiguredSqlAndQueriesWithTheExtraValuesOverTheRecord() {
        insert("TB_PDA_DCDX", "DCDXXTM", "T001", "ZZJGDM", "T001", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "TST", "DCDXMC", "旧名");
        step("EDIT", "1", "5");
        // OPERATE_SQL_PARAMS names the columns bound to each ? in order. DCDXMC is read with the
        // extra value over the record's, so XSID1 gets the new name rather than the stored old
        // one.
        step("EDIT", "2", "7", "OPERATE_SQL", "UPDATE TB_PDA_DCDX SET XSID1 = ? WHERE DCDXXTM = ?", "OPERATE_SQL_PARAMS", "DCDXMC,DCDXXTM");
        // The row this SELECT returns becomes the result values, compared exactly, so the result
        // holds only DCDXMC and XSID1.
        step("EDIT", "3", "10", "OPERATE_SQL", "SELECT DCDXMC, XSID1 FROM TB_PDA_DCDX WHERE DCDXXTM = ?", "OPERATE_SQL_PARAMS", "DCDXXTM");

        ContentValues record = record();
        OperateResult result = run("EDIT", record, values("DCDXMC", "新单位"));

        assertEquals(OperateResultType.UPDATA_INSERT, result.getResultType());
        assertEquals(values("DCDXMC", "新单位", "XSID1", "新单位"), result.getResultValues());
        assertEquals("旧名", record.getAsString("DCDXMC")); // the request's record, reloaded, takes no extra value
        assertEquals("[新单位]", tst("DCDXMC").toString());
    }

    @Test
    public void resetUnlocksAndDeleteRemovesTheRecordWithItsRows() {
        AppDatabase db = AppDatabase.getInstance();
        // The record and both TB_TBQK rows below start at TBZT 2 and SBZT 1, so a reset to 0 can
        // be seen.
        insert("TB_PDA_DCDX", "DCDXXTM", "T001", "ZZJGDM", "T001", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "TST", "TBZT", "2", "SBZT", "1");
        insert("TB_PDA_DCDX_REPORT", "BH", "T1", "DCTYPE", "TST", "TABLE_TYPE", "1");
        insert("TB_PDA_DCDX_REPORT", "BH", "T2", "DCTYPE", "TST", "TABLE_TYPE", "2");
        // Report T1 (TABLE_TYPE 1) has a row under the record's own code, and T2 (TABLE_TYPE 2) a
        // row under the item code T00101. After RESET only the T1 row is expected to remain, at
        // TBZT 0.
        insert("TB_TBQK", "ZZJGDM", "T001", "BGQ", "2024", "BH", "T1", "DCDXXTM", "T001", "TBZT", "2", "SBZT", "1");
        insert("TB_TBQK", "ZZJGDM", "T001", "BGQ", "2024", "BH", "T2", "DCDXXTM", "T00101", "TBZT", "2", "SBZT", "1");
        // T1's data lives in three places: CJ_T1 (mapped from T1 through WL_CC_SJBDYBDGX as
        // CJCL.CJ_T1), the error rows linked by CWID E1, and T2's block-open row. All of them are
        // expected to be emptied by RESET.
        insert("WL_CC_SJBDYBDGX", "BH", "T1", "WLBM", "CJCL.CJ_T1");
        db.execSql("CREATE TABLE CJ_T1 (ZZJGDM TEXT, BGQ TEXT)");
        insert("CJ_T1", "ZZJGDM", "T001", "BGQ", "2024");
        insert("CJ_CW_CWSJ", "CWID", "E1", "DWXTM", "T001", "BH", "T1", "BGQ", "2024");
        insert("CJ_CW_CWDW", "CWID", "E1");
        insert("TB_PDA_REPORT_BLOCK_OPEN", "ZZJGDM", "T001", "BH", "T2");
        step("RESET", "1", "4");
        // steps whose screen condition the record fails, or whose screen field is not TB_PDA_DCDX.<column>, are left out
        step("RESET", "2", "99", "SCREEN_FIELDS", "TB_PDA_DCDX.SBZT", "SCREEN_TYPES", "=", "SCREEN_VAL", "9");
        // The record's SBZT of 1 is in 0|1|2, so this condition holds. Only the bare field name,
        // lacking the TB_PDA_DCDX. prefix, keeps the step out.
        step("RESET", "3", "99", "SCREEN_FIELDS", "SBZT", "SCREEN_TYPES", "IN", "SCREEN_VAL", "0|1|2");
        step("DEL", "1", "3");

        assertEquals(OperateResultType.CONFIRM, run("RESET", record(), new ContentValues()).getResultType());
        assertEquals("[0]", tst("TBZT").toString());
        assertEquals("[0]", tst("SBZT").toString());
        assertEquals("[T1:0]", column("SELECT BH || ':' || TBZT FROM TB_TBQK WHERE ZZJGDM = 'T001'").toString());
        assertEquals(0, db.queryCount("SELECT * FROM CJ_T1", null));
        assertEquals(0, db.queryCount("SELECT * FROM CJ_CW_CWDW", null));
        assertEquals(0, db.queryCount("SELECT * FROM TB_PDA_REPORT_BLOCK_OPEN", null));

        // DEL is expected to remove the record and every TB_TBQK row of its ZZJGDM.
        OperateResult deleted = run("DEL", record(), new ContentValues());
        assertEquals(OperateResultType.CONFIRM, deleted.getResultType());
        assertTrue(deleted.isSucceeded());
        assertEquals(0, db.queryCount("SELECT * FROM TB_PDA_DCDX WHERE DCTYPE = 'TST'", null));
        assertEquals(0, db.queryCount("SELECT * FROM TB_TBQK WHERE ZZJGDM = 'T001'", null));
    }

    @Test
    public void aConfirmHintAsksFirstWithTheRecordsValues() {
        insert("TB_PDA_DCDX", "DCDXXTM", "T001", "ZZJGDM", "T001", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "TST", "DCDXMC", "新单位");
        // In the hint, @DCDXMC is replaced by the record's DCDXMC value.
        step("DEL", "1", "3", "CONFIRM_HINT", "确定删除@DCDXMC吗？");
        // After RUNSQL^ comes SQL, which runs with @ZZJGDM replaced by T001 and whose value
        // becomes the prompt. The one TB_PDA_DCDX row of T001 gives the text with 1 in it.
        step("COUNT", "1", "3", "CONFIRM_HINT", "RUNSQL^SELECT '共' || COUNT(1) || '条' FROM TB_PDA_DCDX WHERE ZZJGDM = @ZZJGDM");

        OperateRequest request = new OperateRequest();
        request.setSourceValues(record());
        request.setKey("COUNT");
        // The COUNT prompt is never answered, so it adds no result. That is why results.get(0)
        // below is DEL's cancel.
        steps.operate(request, steps);
        assertEquals("共1条", steps.prompt);

        request.setKey("DEL");
        steps.operate(request, steps);
        assertEquals("确定删除新单位吗？", steps.prompt);
        // Cancelling yields CANCEL and keeps the row. Executing the same task afterwards still
        // runs the delete and adds a second result, of type CONFIRM.
        steps.task.cancel();
        assertEquals(OperateResultType.CANCEL, steps.results.get(0).getResultType());
        assertEquals("[T001]", tst("DCDXXTM").toString());
        steps.task.execute();
        assertEquals(OperateResultType.CONFIRM, steps.results.get(1).getResultType());
        assertEquals("[]", tst("DCDXXTM").toString());
    }

    @Test
    public void conditionsCompareTextListsOrWholeNumbers() {
        // evaluateCondition(value, operator, target) covers three kinds of test: text equality,
        // membership in a '|' list, and comparison of whole numbers. A value that is not a number,
        // such as "x", makes < false.
        assertTrue(steps.evaluateCondition("2", "=", "2"));
        assertFalse(steps.evaluateCondition("2", "!=", "2"));
        assertTrue(steps.evaluateCondition("B", "IN", "A|B"));
        assertFalse(steps.evaluateCondition("B", "NOTIN", "A|B"));
        assertTrue(steps.evaluateCondition("10", ">=", "9"));
        assertFalse(steps.evaluateCondition("9", ">", "9"));
        assertFalse(steps.evaluateCondition("x", "<", "9"));
    }
}
