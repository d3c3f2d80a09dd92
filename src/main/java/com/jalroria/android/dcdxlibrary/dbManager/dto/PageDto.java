package com.jalroria.android.dcdxlibrary.dbManager.dto;

import android.content.ContentValues;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class PageDto implements Serializable {

	String pageKey;
	String pageId;
	String pageType;
	String describe;
	String dcId;
	String sqlWhere;
	String orderField;
	String orderType;

	String topCode;
	String bottomCode;
	String selectCode;

	/**
	 * A null map returns a dto with every field null. Missing SQL_WHERE, ORDER_FIELD and
	 * ORDER_TYPE get " 1 = 1", "DCDXXTM" and "0", so later query assembly always has values.
	 * pageKey is not read here.
	 */
	public static PageDto fromContentValues(ContentValues logMap) {

		PageDto dto = new PageDto();
		if(logMap!=null){
			dto.setPageId(logMap.getAsString("PAGE_ID"));
			dto.setPageType(logMap.getAsString("PAGE_TYPE"));
			dto.setDescribe(logMap.getAsString("DCID"));
			dto.setDcId(logMap.getAsString("DESCRIBE"));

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
	 * @param logMap
	 */
	public void replaceParams(ContentValues logMap) {
		// Keys are applied in keySet order, and one key can match inside a longer one. For
		// example, @ID also matches the start of @IDX.
		for(String key : logMap.keySet()) {
			if(sqlWhere.contains("@" + key)) {

				sqlWhere = sqlWhere.replace("@" + key, logMap.getAsString(key));
			}
		}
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
