package com.jalroria.android.dcdxlibrary.dbManager.dto;

import android.content.ContentValues;

import com.jalroria.android.operateLibrary.logicManager.baseLogic.OperateLogic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PageDto implements Serializable {

	String pageKey;
	String pageId;
	String pageType;
	String describe;
	String dcId;
	String sqlWhere;
	List<String> whereArgs = new ArrayList<String>();
	String orderField;
	String orderType;

	String topCode;
	String bottomCode;
	String selectCode;

	/**
	 * A null map returns a dto with every text field null. Missing SQL_WHERE, ORDER_FIELD and
	 * ORDER_TYPE get " 1 = 1", "DCDXXTM" and "0", so later query assembly always has values.
	 * pageKey is not read here.
	 */
	public static PageDto fromContentValues(ContentValues logMap) {

		PageDto dto = new PageDto();
		if(logMap!=null){
			dto.setPageId(logMap.getAsString("PAGE_ID"));
			dto.setPageType(logMap.getAsString("PAGE_TYPE"));
			dto.setDescribe(logMap.getAsString("DESCRIBE"));
			dto.setDcId(logMap.getAsString("DCID"));

			if(StringUtils.isNotEmpty(logMap.getAsString("SQL_WHERE"))) {
				dto.setSqlWhere(logMap.getAsString("SQL_WHERE"));
			} else {
				dto.setSqlWhere(" 1 = 1");
			}

			if(StringUtils.isNotEmpty(logMap.getAsString("ORDER_FIELD"))) {
				dto.setOrderField(logMap.getAsString("ORDER_FIELD"));
			} else {
				dto.setOrderField("DCDXXTM");
			}

			if(StringUtils.isNotEmpty(logMap.getAsString("ORDER_TYPE"))) {
				dto.setOrderType(logMap.getAsString("ORDER_TYPE"));
			} else {
				dto.setOrderType("0");
			}

			//TOP_CODE,BOTTOM_CODE
			dto.setTopCode(logMap.getAsString("TOP_CODE"));
			dto.setBottomCode(logMap.getAsString("BOTTOM_CODE"));
			dto.setSelectCode(logMap.getAsString("SELECT_CODE"));
		}
		return dto;
	}

	public String getPageKey() {
		return pageKey;
	}

	/**
	 * 用参数值替换SQL条件中的"@参数名"占位符
	 * Each placeholder becomes "?" bound to its value in whereArgs; the longest key wins, so @ID
	 * is not taken for the start of @IDX.
	 * @param logMap
	 */
	public void replaceParams(ContentValues logMap) {
		sqlWhere = OperateLogic.bindSqlPlaceholders(sqlWhere, logMap, whereArgs);
	}

	/**
	 * The values bound to the "?" of getWhereClause, in order.
	 */
	public String[] getWhereArgs() {
		return whereArgs.toArray(new String[whereArgs.size()]);
	}

	public void setPageKey(String pageKey) {
		this.pageKey = pageKey;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getDcId() {
		return dcId;
	}

	public void setDcId(String dcId) {
		this.dcId = dcId;
	}

	public String getWhereClause() {
		// Wraps the condition so it combines with other terms without precedence changes, e.g.
		// "a=1 or b=2" becomes "(a=1 or b=2)". When StringUtils.isNotEmpty rejects sqlWhere, " ( 1 = 1 )"
		// is returned.
		return StringUtils.isNotEmpty(sqlWhere) ? "(" + sqlWhere + ")" : " ( 1 = 1 )";
	}

	public void setSqlWhere(String sqlWhere) {
		this.sqlWhere = sqlWhere;
	}

	public String getOrderField() {
		return orderField;
	}

	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	/**
	 * @return the selectCode
	 */
	public String getSelectCode() {
		return selectCode;
	}

	/**
	 * @param topCode the topCode to set
	 */
	public void setTopCode(String topCode) {
		this.topCode = topCode;
	}

	/**
	 * @param bottomCode the bottomCode to set
	 */
	public void setBottomCode(String bottomCode) {
		this.bottomCode = bottomCode;
	}

	/**
	 * @param selectCode the selectCode to set
	 */
	public void setSelectCode(String selectCode) {
		this.selectCode = selectCode;
	}
	
	
}
