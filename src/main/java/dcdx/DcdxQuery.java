/*
 * Looks up a stored document matching the current page. It builds a query from the page's preview
 * configuration and reports the matching row or no match through the callback.
 */
package dcdx;

import android.content.ContentValues;

import app.dorlara.db.DcdxDao;
import preview.DcdxPreview;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import org.apache.commons.lang3.StringUtils;

/**
 * 查询动态单据信息，以备返回
 * 
 * */
public class DcdxQuery {

	public static void showPreview(PageLayoutDto page,DcdxCallback callback) {
		//1. 得到当前页面的code
		String pageCode = page.getDcdxType();
		//2. 根据页面得到查询对象
		DcdxPreview preview = DcdxDao.getInstance().queryPreview(pageCode);
		//3. 依次组装查询条件
		if(preview != null){
			String sql = "";
			// Pairs keys with values up to the shorter array, so 3 keys with 2 values give two
			// conditions.
			for ( int i = 0; i < preview.getKeys().length && i< preview.getValues().length; i++){
				sql += " AND " + preview.getKeys()[i] + " = '" + escape(preview.getValues()[i])+"' ";
			}	
			for ( int i  = 0 ; i < preview.getFields().length ; i++){
				// A field adds a condition only when the page has non-empty text for it; blank
				// fields do not filter.
				if(StringUtils.isNotEmpty(page.getText(preview.getFields()[i]))){
					sql += " AND "+ preview.getFields()[i] + " = '" + escape(page.getText(preview.getFields()[i]))+"'";
				}
			}
			// The "1=1" lets each collected condition start with AND, so an empty condition list
			// still gives valid SQL.
			String pre = " SELECT * FROM TB_PDA_DCDX WHERE 1=1 ";
			sql = pre+sql;
			ContentValues value =   DcdxDao.getInstance().queryRaw(sql);
			//4. 通过回调传递单据信息
			if(value !=null  && value.size()>0){

				callback.doPreview(value);
			}else{
				callback.getNoDcdx(preview);
			}
		}
	}

	/** 转义单引号，使值只能作为SQL字符串字面量 */
	private static String escape(Object value) {
		// Quotes are doubled, so a value like it's becomes it''s inside the literal.
		return String.valueOf(value).replace("'", "''");
	}
}
