/*
 * Deselect-all task given to the popup's deselect-all confirmation dialog; execute reaches the
 * activity and building record through the listener and passes the record to unmarkSelected.
 */
package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

class DeselectAllAction extends AsyncDialogTask {
	final PopupItemClickListener listener;
	
	DeselectAllAction(PopupItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void execute() {
		this.listener.activity.searchHelper.unmarkSelected(this.listener.values);
	}
}
