/*
 * Gives the record screens their database access: page contents come from DcdxPageRepository, page
 * records are saved by update-then-insert, and record lists come from one SELECT whose WHERE and
 * ORDER BY text the caller supplies.
 */
package app.dorlara;

import android.content.ContentValues;
import android.util.Log;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;

import java.util.List;

/**
 * 多测多算app层dao
 */
public class DcdxDao {

    /**
     * Fetched once per DcdxDao instance when it is constructed; savePage and queryDcdxRows both
     * use it.
     */
    AppDatabase database = AppDatabase.getInstance();


    /*
     * 获得某指定页面的所有内容
     */
    public List<SelectionGroupDto> findDcdxItems(String dcid, String pageId) {
        return DcdxPageRepository.queryUiList(dcid, pageId);
    }


    /*
     * 更新页面记录，没有记录时插入
     */
    public void savePage(ContentValues value, String recordPageId) {

        /*
         * 如果数据库中已经有了数据，则进行数据的更新
         */
        int updateLine = database
                .update("TB_PDA_RECORD_DCDX_PAGE", value,
                        " RECORD_PAGE_ID = ?", new String[] {String.valueOf(recordPageId)});

        // 数据库中原来没有数据，则插入数据
        if (updateLine == 0) {
            // Added only on the insert path and written into the caller's ContentValues, so the
            // new row carries its key.
            value.put("RECORD_PAGE_ID", recordPageId);
            database.replace("TB_PDA_RECORD_DCDX_PAGE", null, value);
        }

    }


    /**
     * 按条件和排序查询多测多算记录，最多10条
     *
     * @param sql where条件
     * @param orderSql 排序语句
     * @param args the values bound to the "?" of the where condition
     * @return 查询结果
     */
    public List<ContentValues> queryDcdxRows(String sql, String orderSql, String[] args) {

        // The WHERE text and orderSql are joined with no space between them, so orderSql must
        // start with one or be empty; LIMIT 10 caps every list.
        String sqlString = " SELECT * FROM TB_PDA_DCDX WHERE " + sql + orderSql  + " LIMIT 10";

        Log.i("DcdxMainActivity", " the dcdx sql is :" + sqlString);

        long dcdxdcdxstart = System.currentTimeMillis();
        List<ContentValues> contentValuelList = database.queryList(
                sqlString, args);

        Log.i("TestTime", "Search.getDcdxs_first.dao.getDcdxs" + String.valueOf(System.currentTimeMillis() - dcdxdcdxstart));

        return contentValuelList;
    }


}
