package com.jalroria.android.dcdxlibrary.dbManager.dto;

import android.content.ContentValues;

import org.apache.commons.lang3.StringUtils;

/**
 * Option row. checked comes from SELECT_CODE, while checkable is the selection flag that
 * SelectionGroupDto sets.
 */
public class SelectOptionDto {

	String uiId;
	String type;
	String value;
	String describe;
	String sqlWhere;
	boolean checkable;
	String position;
	String image;
	String source;
	
	boolean checked;

	/**
	 * 将一条记录数据转成实体
	 *
	 * @param logMap 记录数据
	 * @return  SelectOptionDto 转换后的实体
	 */
	public static SelectOptionDto fromContentValues(ContentValues logMap) {
		if(logMap == null ) {
			throw new IllegalArgumentException("需要一个有效的 ContentValues");
		}
		
		SelectOptionDto dto = new SelectOptionDto();
		dto.setType(logMap.getAsString("TYPE"));
		dto.setUiId(logMap.getAsString("UI_ID"));
		dto.setValue(logMap.getAsString("VAL"));
		dto.setSqlWhere(logMap.getAsString("SQL_WHERE"));
		dto.setPosition(logMap.getAsString("POSITION"));
		dto.setDescribe(logMap.getAsString("DESCRIBE"));
		dto.setImage(logMap.getAsString("IMAGE"));
		dto.setSource(logMap.getAsString("SOURCE"));

		// checked is true whenever StringUtils.isNotEmpty accepts SELECT_CODE, whatever its content.
		if(StringUtils.isNotEmpty(logMap.getAsString("SELECT_CODE"))) {
			dto.setChecked(true);
		}else{

			dto.setChecked(false);
		}

		return dto;
	}
	
	/**
	 * 根据条件构建单个参数配置内容
	 *
	 * @param map 记录数据
	 * @param open 是否构建条件表达式
	 * @param paramType 参数类型
	 * @param field 条件字段名
	 * @return 返回封装后的实体
	 */
	public static SelectOptionDto buildOption(ContentValues map,boolean open, String paramType, String field) {
		// map must be non-null. MLWZ becomes the description and MLVAL the value.
		SelectOptionDto dto = new SelectOptionDto();

		dto.setDescribe(map.getAsString("MLWZ"));
		dto.setValue(map.getAsString("MLVAL"));

		if(StringUtils.isNotEmpty(map.getAsString("SELECT_CODE"))) {
			dto.setChecked(true);
		}else{

			dto.setChecked(false);
		}

		// With open false, sqlWhere is "" rather than null. Type "0", or a paramType StringUtils.isEmpty
		// accepts alone, copies BZSQL. Type "1" builds field = 'value', e.g. XZQHDM and 42 give
		// "XZQHDM = '42'". Any other case leaves sqlWhere null.
		if(open) {
			//构建sqlWhere
			if(StringUtils.isEmpty(paramType) || StringUtils.equals(paramType, "0")) {
				dto.setSqlWhere(map.getAsString("BZSQL"));
			} else if(StringUtils.equals(paramType, "1")) {
				if(StringUtils.isNotEmpty(field)) {
					dto.setSqlWhere(field + " = '" + dto.getValue() + "'");
				}
			}
		} else {

			dto.setSqlWhere("");
		}
		
		return dto;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCheckable(boolean selectTag) {
		this.checkable = selectTag;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	/**
	 * @param checked the checked to set
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUiId() {
		return uiId;
	}

	public void setUiId(String uiId) {
		this.uiId = uiId;
	}

	public String getSqlWhere() {
		return sqlWhere;
	}

	public void setSqlWhere(String sqlWhere) {
		this.sqlWhere = sqlWhere;
	}

	/**
	 * @return the checkable
	 */
	public boolean isCheckable() {
		return checkable;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(String position) {
		this.position = position;
	}


	/**
	 *@param image the image to set
	 */
	public void setImage(String image) {
		this.image= image;
	}
	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param source the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}
	
	
	
}
