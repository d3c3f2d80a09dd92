/*
 * Describes one UI component read from a ContentValues row, with value equality and hashing over
 * all six String fields.
 */
package com.jalroria.android.dcdxlibrary.dbManager.dto;

import android.content.ContentValues;

/**
 * 界面组件
 */
public class UiItemDto {

	String uiId;
	String type;
	String describe;
	String extra;
	String operate;
	String image;

	/**
	 * A null logMap throws NullPointerException at the first getAsString; extra is never read here
	 * and stays null.
	 */
	public static UiItemDto fromContentValues(ContentValues logMap) {
		UiItemDto dto = new UiItemDto();
		dto.setUiId(logMap.getAsString("UI_ID"));
		dto.setType(logMap.getAsString("TYPE"));
		dto.setDescribe(logMap.getAsString("DESCRIBE"));
		dto.setImage(logMap.getAsString("IMAGE"));
		dto.setOperate(logMap.getAsString("OPERATE"));
		return dto;
	}

	public String getUiId() {
		return uiId;
	}

	public void setUiId(String uiId) {
		this.uiId = uiId;
	}

	public String getDescribe() {
		return describe;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String getOperate() {
		return operate;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getImage() {
		return image;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public void setImage(String image) {
		this.image = image;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof UiItemDto)) return false;

		UiItemDto uiItemDto = (UiItemDto) o;

		// Each field is compared null-safely: two nulls match, but a null and a non-null do not.
		if (uiId != null ? !uiId.equals(uiItemDto.uiId) : uiItemDto.uiId != null) return false;
		if (type != null ? !type.equals(uiItemDto.type) : uiItemDto.type != null) return false;
		if (describe != null ? !describe.equals(uiItemDto.describe) : uiItemDto.describe != null)
			return false;
		// extra is compared too, so two dtos built by fromContentValues match on it because both
		// are null.
		if (extra != null ? !extra.equals(uiItemDto.extra) : uiItemDto.extra != null) return false;
		if (operate != null ? !operate.equals(uiItemDto.operate) : uiItemDto.operate != null)
			return false;
		return image != null ? image.equals(uiItemDto.image) : uiItemDto.image == null;

	}

	@Override
	public int hashCode() {
		// Combines the same six fields in the same order with multiplier 31, keeping hashCode
		// consistent with equals; a null field adds 0, so an all-null dto hashes to 0.
		int result = uiId != null ? uiId.hashCode() : 0;
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (describe != null ? describe.hashCode() : 0);
		result = 31 * result + (extra != null ? extra.hashCode() : 0);
		result = 31 * result + (operate != null ? operate.hashCode() : 0);
		result = 31 * result + (image != null ? image.hashCode() : 0);
		return result;
	}
}
