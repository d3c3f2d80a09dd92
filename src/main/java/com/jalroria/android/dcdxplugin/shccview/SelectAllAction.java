/*
 * Select-all task given to the popup's select-all confirmation dialog; execute passes the
 * listener's building record to markSelected on the activity's search helper.
 */
package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

class SelectAllAction extends AsyncDialogTask {
	final PopupItemClickListener listener;
	
	SelectAllAction(PopupItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void execute() {
		this.listener.activity.searchHelper.markSelected(this.listener.values);
	}
}
