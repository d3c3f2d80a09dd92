/*
 * Page layout record that adds a map from String keys to lists of UiItemDto on top of DcdxRecord,
 * with equality and hashing that cover both.
 */
package com.jalroria.android.dcdxlibrary.dbManager.dto;

import java.util.List;
import java.util.Map;

import dcdx.model2.DcdxRecord;

/**
 * 页面布局
 */
public class PageLayoutDto extends DcdxRecord {

	Map<String, List<UiItemDto>> groups;

	/**
	 * @return the groups
	 */
	public Map<String, List<UiItemDto>> getGroups() {
		return groups;
	}

	/**
	 * @param groups the groups to set
	 */
	public void setGroups(Map<String, List<UiItemDto>> groups) {
		this.groups = groups;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PageLayoutDto)) return false;
		// Equal groups are not enough; the inherited DcdxRecord equality must also hold.
		if (!super.equals(o)) return false;

		PageLayoutDto that = (PageLayoutDto) o;

		return groups != null ? groups.equals(that.groups) : that.groups == null;

	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Seeds from the inherited hash so equal objects keep equal hashes; a null groups adds 0.
		result = 31 * result + (groups != null ? groups.hashCode() : 0);
		return result;
	}

}
