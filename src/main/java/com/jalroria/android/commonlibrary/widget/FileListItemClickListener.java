/*
 * Toggles the checked flag in a tapped row's Bundle, clearing every other row first when the
 * dialog is not multi-select, then redraws the list and shows or hides the dialog's selected-name
 * label.
 */
package com.jalroria.android.commonlibrary.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

class FileListItemClickListener implements AdapterView.OnItemClickListener {

	final FileListDialog dialog;
	
	FileListItemClickListener(FileListDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bd = dialog.adapter.getBundle(position);
		boolean checked = bd.getBoolean(FileListItemView.KEY_CHECKED, false);
		
		// The old flag is read before this clearing, so in single-select mode a click on the
		// checked row leaves no row checked.
		if (dialog.multiSelect == false) {
			//单选时先将所有项置为未选中
			List<Bundle> allItems = dialog.adapter.getItems();
			for (Bundle item : allItems) {
				item.putBoolean(FileListItemView.KEY_CHECKED, false);
			}
		}
		
		//勾选不勾选
		bd.putBoolean(FileListItemView.KEY_CHECKED, !checked);
		
		//重新刷新UI
		BaseAdapter ba = (BaseAdapter)parent.getAdapter();
		ba.notifyDataSetInvalidated();

		// The label is hidden when this click unchecked the row.
		dialog.filenameView.setVisibility(checked ? View.GONE : View.VISIBLE);
		// The label text is updated even when the label has just been hidden.
		dialog.filenameView.setText("当前选择备份包：" + bd.getString(FileListItemView.KEY_NAME));
	}

}
