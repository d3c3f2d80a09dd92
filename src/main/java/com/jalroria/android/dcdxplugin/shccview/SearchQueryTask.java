/*
 * Runs the building search on the background executor. mode picks which column the keyword is
 * matched against, and the shared grouped query adds that filter. The resulting rows go to
 * SearchResultTask through uiExecutor.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

import java.util.List;

class SearchQueryTask implements Runnable {
    final SearchPresenter presenter;
    final int mode;
    final String keyword;

    SearchQueryTask(SearchPresenter searchPresenter, int mode, String keyword) {
        presenter = searchPresenter;
        this.mode = mode;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        String where = "";
        String[] args = null;
        // Mode 0 matches JZWMC, mode 1 matches JZWDZ, and mode 2 keeps buildings that have a
        // TB_PDA_DCDX row whose XSID1 contains the keyword. Any other mode leaves where empty and
        // args null, so every building is returned.
        switch (mode) {
            case 0:
                where = "WHERE A.JZWMC LIKE ? ";
                // The keyword is bound, not spliced, and wrapped in %, so "abc" matches any value
                // containing abc.
                args = new String[]{"%" + keyword + "%"};
                break;
            case 1:
                where = "WHERE A.JZWDZ LIKE ? ";
                args = new String[]{"%" + keyword + "%"};
                break;
            case 2:
                where = "WHERE A.JZWID IN (SELECT BUILD_ID FROM TB_PDA_DCDX"
                        + " WHERE XSID1 LIKE ?) ";
                args = new String[]{"%" + keyword + "%"};
                break;
        }
        String sql = "SELECT JZWMC,BYLZD2,JZWBM,JZWDZ,JZWID,BTYPE,CASE WHEN BTYPE = '2' THEN '街区内共有' ELSE '建筑物内共有' END||SUM(CASE WHEN DCDXXTM IS NOT NULL THEN 1 ELSE 0 END)||'家单位'||'       已选中'||SUM(CASE WHEN MARK_VAL = '1' THEN 1 ELSE 0 END)||'家单位' AS UNITCOUNT,"
        + "(CASE WHEN BTYPE = '1' THEN 2 WHEN BTYPE = '2' THEN 1 WHEN BTYPE = '0' THEN 0 ELSE '' END) AS SX "
        + "FROM BUILDING_INFO A LEFT JOIN TB_PDA_DCDX B ON A.JZWID = B.BUILD_ID "
        // 根据查询条件，拼装where部分
        + "  " + where
        + "GROUP BY JZWID ORDER BY CAST(SX AS INTEGER ),JZWDZ";
        final List<ContentValues> data = AppDatabase.getInstance().queryList(
                sql, args);
        presenter.uiExecutor.post(new SearchResultTask(this,data));
    }
}
