/*
 * Robolectric tests that insert configuration rows through Rows.insert, open the operate edit
 * dialog through DcdxEditHelper.startOperate, then type, pick and click in its views and check
 * toasts, Host's yes/no prompts, the listener's results and the saved table rows. Each test
 * inserts its rows first and only then calls open, because open stores the dialog's view in form
 * and every view helper reads that field. The listener's only effect is to append each
 * OperateResult to results, so results.get(0) is the first result the dialog sent. An empty list
 * means no result was sent.
 */
package mirenor.dialog;

import static com.jalroria.android.dcdxplugin.host.Rows.column;
import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import adapter.KeyValueAutoCompleteTextView;
import adapter.ResultFilter;

import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;
import com.jalroria.android.operateLibrary.logicManager.baseLogic.OperateLogic.OperateResultType;
import com.jalroria.android.operateLibrary.view.dialog.DcdxOperateEditDialog;

import dcdx.logic.OperateListener;
import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The operate edit form as the app opens it through DcdxEditHelper: the TB_PDA_DCDX_EDIT fields of
 * the operate's type, their rules, and the steps that run on confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class DcdxEditHelperTest {

    /**
     * Filled only by the listener's onResult; the tests read index 0 and test its emptiness.
     */
    private final List<OperateResult> results = new ArrayList<>();
    /**
     * Null until open runs; row, input, type, text and confirm all dereference it.
     */
    private View form;

    private final OperateListener listener = new OperateListener() {
        @Override
        public void updateValues(ContentValues values) {
        }

        @Override
        public void onResult(OperateRequest request, OperateResult result) {
            results.add(result);
        }
    };

    /**
     * Runs the main looper's queued tasks, so posted work such as the fragment commit and field
     * cascades is done before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A shown TB_PDA_DCDX_EDIT field (SJY 2, ISSHOW 1, ISENABLED 1): type, key, order, column, INPUTTYPE, label, more pairs. */
    private static void field(String dctype, String key, int order, String zd, String inputType, String label, String... more) {
        // The fixed pairs come first and the extras are appended after them, so a key given again
        // in more (ISENABLED "2" here) appears twice in the array passed to insert.
        List<String> pairs = new ArrayList<>(Arrays.asList("SJY", "2", "DCTYPE", dctype, "EDIT_TYPE", key, "PXM", "" + order,
                "ZD", zd, "INPUTTYPE", inputType, "ZWMS", label, "ISSHOW", "1", "ISENABLED", "1"));
        pairs.addAll(Arrays.asList(more));
        insert("TB_PDA_DCDX_EDIT", pairs.toArray(new String[0]));
    }

    private static ContentValues record() {
        // An FRDW record of DCID DWDC; its DCDXXTM and ZZJGDM hold the same code.
        return values("DCDXXTM", "911101050001", "ZZJGDM", "911101050001", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "FRDW");
    }

    /** Starts the operate on the record as the app does, and returns the edit form it shows. */
    private DcdxOperateEditDialog open(ContentValues record, String key) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty ContentValues is passed as the fourth argument. The title "编辑" is the first
        // text every expected form listing starts with.
        new DcdxEditHelper(activity, activity.getFragmentManager()).startOperate(record, key, "编辑", new ContentValues(), listener);
        // The dialog's fragment transaction must run before findFragmentByTag can find it.
        idle();
        DcdxOperateEditDialog dialog = (DcdxOperateEditDialog) activity.getFragmentManager().findFragmentByTag(DcdxOperateEditDialog.TAG);
        form = dialog.getView();
        return dialog;
    }

    private View row(int i) {
        // Index i counts every child of question_layout, including rows hidden with GONE.
        return ((ViewGroup) form.findViewById(R.id.question_layout)).getChildAt(i);
    }

    private <T extends View> T input(int i, int id) {
        return row(i).findViewById(id);
    }

    private void type(int i, String text) {
        this.<EditText>input(i, R.id.input_edittext).setText(text);
    }

    private String text(int i, int id) {
        return this.<TextView>input(i, id).getText().toString();
    }

    private String confirm() {
        // A "-" marker toast goes up before the click, so a message left over from an earlier
        // confirm is not read back as this one's.
        ToastUtil.showToast(form.getContext(), "-");
        form.findViewById(R.id.btnConfirm).performClick();
        idle();
        return Host.toast();
    }

    /** The form of operate "8" on FRDW records: a default, spinners (one with a cascade, one with no options), suggestions, a remembered field. */
    private static void editForm() {
        // The name comes from the record's own row by default, and rule XYGZ "1" rejects an empty
        // name with its CWMS text.
        field("FRDW", "8", 1, "DCDXMC", "0", "单位名称", "SJZ", "SELECT DCDXMC FROM TB_PDA_DCDX WHERE DCDXXTM = ￥DCDXXTM AND DCTYPE = ￥DCTYPE",
                "XYGZ", "1", "CWMS", "请填写单位名称", "ISINSERT", "1");
        // The XYGZ query returns a row only when XSID1 is CYDW. Its CWMS starts with #@#, and the
        // second test shows that such a message is asked as a yes/no question without the prefix,
        // rather than stopping the confirm.
        field("FRDW", "8", 2, "XSID1", "4", "类型", "SJZ", "SELECT ￥DCTYPE", "ISINSERT", "1",
                "SJLY", "SELECT DCTYPE AS DM, DCTYPE_CN_DESCRIBE AS MC FROM TB_PDA_DCDX_DCTYPE WHERE DCID = 'DWDC' ORDER BY TYPE_NUM",
                "XYGZ", "SELECT 1 WHERE ￥XSID1 = 'CYDW'", "CWMS", "#@#确定改为产业活动单位吗？");
        // Disabled and recomputed from XSID1 by its SCGZ query, yet still saved on confirm.
        field("FRDW", "8", 3, "TITLET", "0", "说明", "ISENABLED", "2", "ISINSERT", "1",
                "SCGZ", "SELECT DESCRIBE FROM TB_PDA_DCDX_DCTYPE WHERE DCTYPE = ￥XSID1");
        field("FRDW", "8", 4, "XSID2", "2", "相关单位", "ISINSERT", "1",
                "SJLY", "SELECT DCDXXTM AS DM, DCDXMC AS MC FROM TB_PDA_DCDX WHERE DCDXMC LIKE '%魀%'");
        field("FRDW", "8", 5, "XSID3", "3", "街道", "ISINSERT", "1");
        field("FRDW", "8", 6, "TJJG", "1", "所属机构", "SJLY", "SELECT DCID AS DM, DCID AS MC FROM TB_PDA_DCDX_DCID WHERE JB = '9'");
        // The remembered value that fills 街道 and makes its remember box start checked.
        insert("TB_PDA_RECORD_OPERATE_EDIT", "DCTYPE", "FRDW", "EDIT_TYPE", "8", "KEY", "XSID3", "VALUE", "甲街道");
        // The @DCDXMC in the hint is replaced with the typed name, giving "确定保存新名称吗？" in the
        // second test.
        insert("TB_PDA_OPERATE", "DCTYPE", "FRDW", "START_TYPE", "8", "START_ORDER", "1", "OPERATE_TYPE", "8", "CONFIRM_HINT", "确定保存@DCDXMC吗？");
        // A '0' from QXSQL stops the confirm with TSXX as the toast.
        insert("TB_PDA_COMMON_QX", "QXTYPE", "8", "DCTYPE", "FRDW", "PXM", "1", "TSXX", "名称不可为测试",
                "QXSQL", "SELECT CASE WHEN @DCDXMC = '测试' THEN '0' ELSE '1' END");
    }

    @Test
    public void anOperateWithEditFieldsOpensItsFormAndCancelEndsIt() throws Exception {
        editForm();
        DcdxOperateEditDialog dialog = open(record(), "8");

        // 类型 shows 法人单位, the MC of the default FRDW, and 说明 shows that type's description. 所属机构
        // shows 无 because its query gives no options.
        assertEquals("[编辑, 单位名称, 朝阳示例科技有限公司, 类型, 法人单位, 保存本次输入的类型, 说明, 法人单位报表, 相关单位, 街道, 甲街道, 保存本次输入的街道, 所属机构, 无, 取消, 确定]",
                Host.texts(form).toString());
        Spinner spinner = input(1, R.id.input_spinner);
        // Ordered by TYPE_NUM, 产业活动单位 is the third option.
        assertEquals(3, spinner.getCount());
        assertEquals("产业活动单位", ((ContentValues) spinner.getItemAtPosition(2)).getAsString("MC"));
        assertFalse(this.<CheckBox>input(1, R.id.remember).isChecked());
        assertTrue(this.<CheckBox>input(4, R.id.remember).isChecked());

        KeyValueAutoCompleteTextView suggest = input(3, R.id.input_autocompletetext);
        suggest.setText("商贸");
        // Filtering is asynchronous, so the test polls until exactly one suggestion is loaded.
        Host.waitFor(() -> suggest.getAdapter().getCount() == 1);
        assertEquals("朝阳示例商贸有限公司", ((ContentValues) suggest.getAdapter().getItem(0)).getAsString("value"));
        // a pick: the view shows what its ResultFilter makes of the picked row
        suggest.setText(((ResultFilter) ((Filterable) suggest.getAdapter()).getFilter()).convertToText(suggest.getAdapter().getItem(0)));
        assertEquals("朝阳示例商贸有限公司", suggest.getText().toString());
        // The text is the picked row's MC, while the key field keeps its DM, the DCDXXTM.
        assertEquals("911101050002", suggest.getKeyField());

        form.findViewById(R.id.btnCancel).performClick();
        idle();
        assertNull(dialog.getDialog());
        assertEquals(OperateResultType.CANCEL, results.get(0).getResultType());
        // Cancel saves nothing, so the name is still the original one.
        assertEquals("[朝阳示例科技有限公司]", column("SELECT DCDXMC FROM TB_PDA_DCDX WHERE DCDXXTM = '911101050001'").toString());
    }

    @Test
    public void confirmChecksTheRulesAndThePermissionThenRunsTheSteps() {
        editForm();
        open(record(), "8");

        type(0, "");
        assertEquals("请填写单位名称", confirm());
        // "测试" passes the non-empty rule and is then rejected by the permission query.
        type(0, "测试");
        assertEquals("名称不可为测试", confirm());
        // Neither failed confirm sent a result.
        assertTrue(results.isEmpty());

        type(0, "新名称");
        this.<Spinner>input(1, R.id.input_spinner).setSelection(2);
        // Selecting CYDW reruns 说明's SCGZ query once the looper idles.
        idle();
        assertEquals("产业活动单位报表", text(2, R.id.input_textview));
        this.<CheckBox>input(1, R.id.remember).setChecked(true);
        this.<CheckBox>input(4, R.id.remember).setChecked(false);
        // Two questions follow in order: first the #@# rule of 类型, then the operate's
        // CONFIRM_HINT. Host.yes answers each one and returns its text.
        confirm();
        assertEquals("确定改为产业活动单位吗？", Host.yes());
        assertEquals("确定保存新名称吗？", Host.yes());

        assertEquals(OperateResultType.CONFIRM, results.get(0).getResultType());
        // The disabled TITLET and the remembered street are saved together with the edited fields.
        assertEquals("[新名称|CYDW|产业活动单位报表|甲街道]",
                column("SELECT DCDXMC || '|' || XSID1 || '|' || TITLET || '|' || XSID3 FROM TB_PDA_DCDX WHERE DCDXXTM = '911101050001'").toString());
        // Only the checked type field is remembered, and the unchecked street's earlier row is
        // gone.
        assertEquals("[XSID1=CYDW]", column("SELECT KEY || '=' || VALUE FROM TB_PDA_RECORD_OPERATE_EDIT").toString());
    }

    @Test
    public void withoutATypeTheFormFirstOffersTheTypesAndBuildsTheChosenOne() {
        // The fields belong to CYDW, ALL_TYPE and FRDW. Only the CYDW and ALL_TYPE ones appear
        // once CYDW is chosen.
        field("CYDW", "23", 1, "DCDXXTM", "0", "调查对象码", "ISINSERT", "1");
        field("CYDW", "23", 2, "ZZJGDM", "0", "组织机构代码", "ISENABLED", "2", "SCGZ", "DCDXXTM", "ISINSERT", "1");
        field("ALL_TYPE", "23", 3, "DCDXMC", "0", "单位名称", "ISINSERT", "1");
        field("FRDW", "23", 4, "TJJG", "0", "所属机构");
        insert("TB_PDA_OPERATE", "DCTYPE", "CYDW", "START_TYPE", "23", "START_ORDER", "1", "OPERATE_TYPE", "1");
        // The record has no DCTYPE, so the form first asks for a type.
        open(values("DCID", "DWDC"), "23");

        ViewGroup types = form.findViewById(R.id.dctype_layout);
        assertEquals("[编辑, 请选择类型, 法人单位, 产业活动单位, 取消, 确定]", Host.texts(form).toString());
        // Child 1 of dctype_layout is 产业活动单位, whose CYDW fields then appear.
        types.getChildAt(1).performClick();
        idle();
        assertEquals("[编辑, 法人单位, 产业活动单位, 调查对象码, 组织机构代码, 单位名称, 取消, 确定]", Host.texts(form).toString());

        // Row 0 is DCDXXTM and row 2 is DCDXMC; ZZJGDM copies DCDXXTM through its SCGZ.
        type(0, "T9");
        type(2, "新分公司");
        confirm();
        assertEquals(OperateResultType.CONFIRM, results.get(0).getResultType());
        // The new row carries the chosen type and BGQ 2024.
        assertEquals("[T9|CYDW|2024|新分公司]",
                column("SELECT ZZJGDM || '|' || DCTYPE || '|' || BGQ || '|' || DCDXMC FROM TB_PDA_DCDX WHERE DCDXXTM = 'T9'").toString());
    }

    @Test
    public void eachValidationTypeStopsTheConfirmWithItsMessage() {
        // Each row gives a column, its XYGZ rule and the CWMS message expected when that rule
        // fails.
        String[][] rules = {{"XSID1", "2", "信用代码有误"}, {"XSID2", "3", "身份证号有误"}, {"XSID3", "4", "机构代码有误"},
                {"TJJG", "5#1#100", "应在1至100之间"}, {"TJJGJB", "6", "后9位有误"},
                {"DCDXMC", "SELECT 1 FROM TB_PDA_DCDX WHERE DCDXMC = ￥DCDXMC AND DCDXXTM <> ￥DCDXXTM", "名称已存在"}};
        for (int i = 0; i < rules.length; i++) {
            // The PXM runs from 0, so row i of the form is rule i.
            field("FRDW", "24", i, rules[i][0], "0", rules[i][0], "XYGZ", rules[i][1], "CWMS", rules[i][2]);
        }
        // valid[i] and wrong[i] are inputs for field i. The wrong name already belongs to another
        // code, which the last rule's query rejects.
        String[] valid = {"91110105MA01234565", "11010519491231002X", "MA0123453", "100", "110105MA0123453", "新名称"};
        String[] wrong = {"91110105MA01234567", "110105194912310021", "MA0123454", "101", "110105MA0123454", "朝阳示例商贸有限公司"};
        open(record(), "24");

        // a rule-6 field left unanswered
        for (int i = 0; i < 4; i++) {
            type(i, valid[i]);
        }
        // Fields 4 and 5 are still empty, and the message is field 4's, so the check stops there
        // before reaching field 5.
        assertEquals(rules[4][2], confirm());

        // In each round, fields before fixed are valid and the rest are wrong. The expected
        // message is field fixed's, which shows the checks run in field order and stop at the
        // first failure: round 0 gives 信用代码有误.
        for (int fixed = 0; fixed < rules.length; fixed++) {
            for (int i = 0; i < rules.length; i++) {
                type(i, i < fixed ? valid[i] : wrong[i]);
            }
            assertEquals(rules[fixed][2], confirm());
        }
        type(5, "新名称");
        confirm();
        // This key has no TB_PDA_OPERATE row, unlike the tests whose confirm gives CONFIRM, and
        // here the result is NULL.
        assertEquals(OperateResultType.NULL, results.get(0).getResultType());
    }

    @Test
    public void cascadesJoinQueryCutCopyAndHide() {
        field("FRDW", "25", 1, "XSID1", "0", "类型");
        field("FRDW", "25", 2, "DCDXMC", "0", "名称");
        // The SCGZ forms are: a joined pair, a query, a substring of the first two characters, a
        // plain copy, and a choice that hides or shows the row.
        field("FRDW", "25", 3, "XSID2", "0", "合并", "SCGZ", "XSID1+DCDXMC");
        field("FRDW", "25", 4, "XSID3", "0", "说明", "SCGZ", "SELECT DESCRIBE FROM TB_PDA_DCDX_DCTYPE WHERE DCTYPE = ￥XSID1");
        field("FRDW", "25", 5, "TJJG", "0", "前两位", "SCGZ", "substring,XSID1,0,2");
        field("FRDW", "25", 6, "TJJGJB", "0", "副本", "SCGZ", "XSID1");
        field("FRDW", "25", 7, "TITLET", "0", "备注", "SCGZ", "choice,XSID1||CYDW=hide,FRDW=show");
        open(record(), "25");

        type(1, "甲");
        // The name is typed first, so setting XSID1 yields the join "CYDW甲".
        type(0, "CYDW");
        assertEquals("[CYDW甲, 产业活动单位报表, CY, CYDW]",
                Arrays.asList(text(2, R.id.input_edittext), text(3, R.id.input_edittext), text(4, R.id.input_edittext), text(5, R.id.input_edittext)).toString());
        // CYDW maps to hide in the choice rule, so row 6 is GONE.
        assertEquals(View.GONE, row(6).getVisibility());
        type(0, "FRDW");
        assertEquals("法人单位报表", text(3, R.id.input_edittext));
        assertEquals(View.VISIBLE, row(6).getVisibility());
    }

    @Test
    public void aPatternFieldTakesTextTypedOverASelection() {
        // The field has SRLX 3 and a ZDLENGTH of 4.
        field("FRDW", "26", 1, "XSID1", "0", "代码", "SRLX", "3", "ZDLENGTH", "4");
        open(record(), "26");

        EditText code = input(0, R.id.input_edittext);
        code.setText("AB12");
        // Replacing the whole four-character text in one edit must keep the new text.
        code.getText().replace(0, 4, "CD34");
        assertEquals("CD34", code.getText().toString());
    }
}
