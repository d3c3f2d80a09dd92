/*
 * Holds a group's SelectOptionDto items, updates their checkable flags on selection, then records
 * the choice through DcdxPageRepository.updateUiRecord with the group id.
 */
package com.jalroria.android.dcdxlibrary.dbManager.dto;

import java.util.List;

import app.dorlara.DcdxPageRepository;

/**
 * 多选组
 */
public class SelectionGroupDto {

	String groupId;
	String groupName;
	String groupPath;
	String groupType;
	List<SelectOptionDto> items;

	public String getGroupId() {
		return groupId;
	}

	/**
	 * setItems must have been called first; a pos at or past items.size() changes nothing and
	 * skips the repository call.
	 */
	public void selectItem(int pos, boolean multi, boolean selectTag) {
		if(pos < items.size()) {
			// With multi true, every other item's checkable flag is cleared so only the item at
			// pos can hold selectTag; with multi false, only the item at pos changes.
			if(multi) {
				for(int i=0;i<items.size();i++) {
					if(i == pos) {
						items.get(i).setCheckable(selectTag);
					} else {
						items.get(i).setCheckable(false);
					}
				}
			} else {
				items.get(pos).setCheckable(selectTag);
			}

			// Runs after the in-memory flags change and passes the item's value rather than its
			// position.
			DcdxPageRepository.updateUiRecord(groupId, items.get(pos).getValue(), multi, selectTag);
		}
	}


	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setItems(List<SelectOptionDto> items) {
		this.items = items;
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @return the items
	 */
	public List<SelectOptionDto> getItems() {
		return items;
	}

	/**
	 * @param groupPath the groupPath to set
	 */
	public void setGroupPath(String groupPath) {
		this.groupPath = groupPath;
	}

	/**
	 * @return groupPath
	 */
	public String getGroupPath(){
		return groupPath;
	}

	/**
	 * @param groupType the groupType to set
	 */
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	/**
	 * @return groupType
	 */
	public String getGroupType() {
		return groupType;
	}

}
