/*
 * Loads the TB_PDA_OPERATE rows matching a DCTYPE, START_TYPE and START_FIELD, ordered by
 * START_ORDER. It turns each row into an OperateConfig through OperateConfig.fromValues and keeps
 * the query order.
 */
package app.zaldaro;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import com.jalroria.android.commonlibrary.db.AppDatabase;

import dcdx.model2.OperateConfig;

public class OperateQuery {
	/**
	 * 查询该调查对象填报前需要执行的操作
	 * 
	 * @param dcType 调查对象类型
	 * @param startType 启动标识方式
	 * @param startField 启动字段
	 */
	public List<OperateConfig> queryOperates(String dcType,String startType, String startField) {
		AppDatabase dbHelper = AppDatabase.getInstance();
		List<OperateConfig> operates = new ArrayList<OperateConfig>();
		List<ContentValues> results = dbHelper.queryList("SELECT * FROM TB_PDA_OPERATE WHERE DCTYPE = ? AND START_TYPE = ? AND START_FIELD = ? ORDER BY START_ORDER", new String[]{ dcType,startType, startField });

		// No matching rows give an empty list; otherwise one OperateConfig is added per row.
		for (ContentValues result : results) {
			operates.add(OperateConfig.fromValues(result));
		}
		return operates;
	}
}
