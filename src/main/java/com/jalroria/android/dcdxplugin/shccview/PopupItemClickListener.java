/*
 * Handles taps on a building's popup menu: position 0 offers to select, and position 1 to
 * deselect, every unit in that building. Each choice goes through a confirmation dialog whose
 * action reads this listener's activity and values, and the popup closes after any tap.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalroria.android.commonlibrary.widget.DialogStyler;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchActivity activity;
	final ContentValues values;
	final PopupWindow popup;
	
	PopupItemClickListener(SearchActivity activity, ContentValues values, PopupWindow popup) {
		this.activity = activity;
		this.values = values;
		this.popup = popup;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each menu entry asks for confirmation before acting on the whole building
		switch (position) {
		// Positions other than 0 and 1 show no dialog but still reach the dismiss below.
		default:
			break;
		case 0:
			DialogStyler.showConfirmDialogNoActivity(this.activity, "提示", "将当前建筑物（街区）内的单位（个体户）全部选为单位核查单位，选中后，需重新审核698表。是否确认？", new SelectAllAction(this));
			break;
		case 1:
			DialogStyler.showConfirmDialogNoActivity(this.activity, "提示", "将当前建筑物（街区）内的单位（个体户）全部取消选中，将删除平台上本建筑物内的全部单位数据，是否确认？", new DeselectAllAction(this));
			break;
		}
		this.popup.dismiss();
	}
}
