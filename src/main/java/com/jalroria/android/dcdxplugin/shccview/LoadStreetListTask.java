/*
 * Gathers everything the street list screen shows in one background pass: the grouped building
 * rows plus five selection counters. It posts them together in a single ShowStreetListTask, so the
 * list and statistics refresh at once. Every counter counts TB_PDA_DCDX rows with DCTYPE 'SHDC'
 * and MARK_VAL '1', narrowed further by ZDYZD9 or ISNEW.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

import java.util.List;

class LoadStreetListTask implements Runnable {
    final StreetPresenter presenter;

    LoadStreetListTask(StreetPresenter streetpresenter) {
        super();
        presenter = streetpresenter;
    }

    @Override
    public void run() {
        // One row per JZWID; the LEFT JOIN keeps buildings with no units. UNITCOUNT joins a
        // BTYPE-chosen prefix with the non-null DCDXXTM count and the MARK_VAL '1' count. SX sorts
        // BTYPE '0' first, then '2', then '1', then by address.
        String sql = "SELECT JZWMC,BYLZD2,JZWBM,JZWDZ,JZWID,BTYPE,CASE WHEN BTYPE = '2' THEN '街区内共有' ELSE '建筑物内共有' END||SUM(CASE WHEN DCDXXTM IS NOT NULL THEN 1 ELSE 0 END)||'家单位'||'       已选中'||SUM(CASE WHEN MARK_VAL = '1' THEN 1 ELSE 0 END)||'家单位' AS UNITCOUNT,"
                + "(CASE WHEN BTYPE = '1' THEN 2 WHEN BTYPE = '2' THEN 1 WHEN BTYPE = '0' THEN 0 ELSE '' END) AS SX "
                + "FROM BUILDING_INFO A LEFT JOIN TB_PDA_DCDX B ON A.JZWID = B.BUILD_ID   "
                + "GROUP BY JZWID ORDER BY CAST(SX AS INTEGER ),JZWDZ";
        final List<ContentValues> data = AppDatabase.getInstance().queryList(sql, null);
        sql = "SELECT COUNT(1) FROM TB_PDA_DCDX WHERE DCTYPE = 'SHDC' AND MARK_VAL = '1'";
        List<ContentValues> allData = AppDatabase.getInstance().queryList(sql, null);
        // COUNT(1) without GROUP BY always yields one row, so get(0) has a row even when nothing
        // matches, and the value is then "0".
        final String allCount = allData.get(0).getAsString("COUNT(1)");
        // count1 to count3 skip rows whose ISNEW is '1', which newCount counts instead; a NULL
        // ISNEW fails != and lands in neither.
        sql = "SELECT COUNT(1) FROM TB_PDA_DCDX WHERE DCTYPE = 'SHDC' AND MARK_VAL = '1'"
                + " AND ZDYZD9 = '1' AND ISNEW != '1'";
        final String count1 = AppDatabase.getInstance().queryList(sql, null).get(0).getAsString("COUNT(1)");
        sql = "SELECT COUNT(1) FROM TB_PDA_DCDX WHERE DCTYPE = 'SHDC' AND MARK_VAL = '1'"
                + " AND ZDYZD9 = '2' AND ISNEW != '1'";
        final String count2 = AppDatabase.getInstance().queryList(sql, null).get(0).getAsString("COUNT(1)");
        sql = "SELECT COUNT(1) FROM TB_PDA_DCDX WHERE DCTYPE = 'SHDC' AND MARK_VAL = '1'"
                + " AND ZDYZD9 = '3' AND ISNEW != '1'";
        final String count3 = AppDatabase.getInstance().queryList(sql, null).get(0).getAsString("COUNT(1)");
        // 新增
        sql = "SELECT COUNT(1) FROM TB_PDA_DCDX WHERE DCTYPE = 'SHDC' AND MARK_VAL = '1'"
                + " AND ISNEW = '1'";
        final String newCount = AppDatabase.getInstance().queryList(sql, null).get(0).getAsString("COUNT(1)");

        presenter.uiExecutor.post(new ShowStreetListTask(this,data,allCount,count1,count2,count3,newCount));
    }
}
