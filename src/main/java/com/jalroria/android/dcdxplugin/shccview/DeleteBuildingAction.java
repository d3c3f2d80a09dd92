/*
 * Packages a request to delete a building, described by a ContentValues record, as an
 * AsyncDialogTask whose execute hands that record to the activity's search helper.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

class DeleteBuildingAction extends AsyncDialogTask {
	final SearchActivity activity;
	final ContentValues values;
	
	DeleteBuildingAction(SearchActivity activity, ContentValues values) {
		this.activity = activity;
		this.values = values;
	}
	
	@Override
	public void execute() {
		this.activity.searchHelper.deleteBuilding(this.values);
	}
}
