/*
 * Checks PAD_PZ_QX_Util.checkPermission for DEL_XM on FRDW. Rules of that type or of ALL_TYPE run
 * in PXM order, and each QXSQL passes by returning 1 or '1'. The result carries the TSXX of the
 * rule that decided.
 */
package com.jalroria.android.commonlibrary.db;

import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The permission rules of TB_PDA_COMMON_QX, run with the record's values put for their @KEY names. */
@RunWith(RobolectricTestRunner.class)
public class PAD_PZ_QX_UtilTest {

    /**
     * Formats the outcome as the success flag and the message, so each assertion checks both at
     * once.
     */
    private static String check(String... pairs) {
        QxResult result = PAD_PZ_QX_Util.checkPermission(values(pairs), PAD_PZ_QX_Util.QX_TYPE.DEL_XM.toString(), "FRDW");
        return result.isSuccess() + " " + result.getMessage();
    }

    @Test
    public void rulesRunInOrderAndTheFirstFailureTellsWhy() {
        insert("TB_PDA_COMMON_QX", "QXTYPE", "DEL_XM", "DCTYPE", "FRDW", "PXM", "1", "TSXX", "已完成的不能删除",
                "QXSQL", "SELECT CASE WHEN @TBZT = '2' THEN 0 ELSE 1 END");
        insert("TB_PDA_COMMON_QX", "QXTYPE", "DEL_XM", "DCTYPE", "ALL_TYPE", "PXM", "2", "TSXX", "名称须以公司结尾",
                "QXSQL", "SELECT CASE WHEN @DCDXMC LIKE '%公司' THEN '1' ELSE '0' END");
        // This rule would always fail, but its type is CYDW, so it does not run for FRDW.
        insert("TB_PDA_COMMON_QX", "QXTYPE", "DEL_XM", "DCTYPE", "CYDW", "PXM", "3", "TSXX", "其他类型", "QXSQL", "SELECT 0");

        // Both rules pass, and the message is the TSXX of the last rule checked; the quote in the
        // name does not break the substituted SQL.
        assertEquals("true 名称须以公司结尾", check("TBZT", "0", "DCDXMC", "O'Neil公司"));
        // TBZT 2 fails rule 1, so its message is returned and the name rule does not decide.
        assertEquals("false 已完成的不能删除", check("TBZT", "2", "DCDXMC", "示例店"));
        assertEquals("false 名称须以公司结尾", check("TBZT", "1", "DCDXMC", "示例店"));
        // a key that begins another key's name leaves that name whole
        assertEquals("false 名称须以公司结尾", check("TBZT", "1", "DCDX", "1", "DCDXMC", "示例店"));
    }

    @Test
    public void withoutARuleTheCheckPassesOrGivesTheCallersDefault() {
        // With no rule rows in this test, checkPermission passes with an empty message.
        assertEquals("true ", check("TBZT", "2"));
        // With no matching rule for JZW, checkPermissionOrDefault returns the flag and message the
        // caller gave.
        QxResult result = PAD_PZ_QX_Util.checkPermissionOrDefault(values("TBZT", "2"), "JZW", "", false, "无权操作");
        assertEquals("false 无权操作", result.isSuccess() + " " + result.getMessage());
    }
}
