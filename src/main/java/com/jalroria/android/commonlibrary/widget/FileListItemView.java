/*
 * Binds one file row. bindViews caches the title TextView and the checkbox ImageView from the row
 * layout, and bindData then fills them from the Bundle at the given adapter position, read with
 * the KEY_ constants below. bindViews must run before bindData, because bindData uses the cached
 * views.
 */
package com.jalroria.android.commonlibrary.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.ResourceIds;
import app.res.ResourceLayouts;

import com.jalroria.android.commonlibrary.util.TextSizeManager;

public class FileListItemView implements ListItemView {
	
	//属性名称
	/**
	 * Bundle的key，用于记录name数据
	 */
	public static String KEY_NAME = "FIELD_NAME";
	/**
	 * Bundle的key，用于记录文件路径数据
	 */
	public static String KEY_PATH = "FIELD_PATH"; 

	/**
	 * Bundle的key，用于记录图标数据
	 */
	public static String KEY_ICON = "FIELD_ICON";

	/**
	 * Bundle的key，用于记录是否显示选择框的boolean数据
	 */
	public static String KEY_CHECKABLE = "FIELD_CHECKABLE";

	/**
	 * Bundle的key，用于记录是否已选中的boolean数据
	 */
	public static String KEY_CHECKED = "FIELD_CHECKED";
	
	public static String KEY_BGQ = "FIELD_BGQ";
	
	/**
	 * 区域代码
	 */
	public static String KEY_XZQHDM = "FIELD_XZQHDM";
	

	private TextView titleView;
	private ImageView checkBox;

	@Override
	public int getLayoutId() {
		return ResourceLayouts.activity_openfile_listitem;
	}

	@Override
	public void bindViews(View itemView) {
		titleView = (TextView)itemView.findViewById(ResourceIds.title);
		checkBox = (ImageView)itemView.findViewById(ResourceIds.checkbox);
	}

	@Override
	public void bindData(FileListAdapter adapter, int pos) {
		Bundle data = adapter.getBundle(pos);
		String name = data.getString(KEY_NAME);
		titleView.setText(name);
		// The icon is a drawable resource id shown on the left; a missing KEY_ICON gives 0, which
		// means no drawable.
		titleView.setCompoundDrawablesWithIntrinsicBounds(data.getInt(KEY_ICON, 0), 0, 0, 0);
		TextSizeManager.getInstance().applyTextSize21sp(titleView,adapter.getContext());
		
		// KEY_CHECKED is shown only when KEY_CHECKABLE is true; otherwise the checkbox is removed
		// from the layout whatever the checked flag says.
		if(data.getBoolean(FileListItemView.KEY_CHECKABLE, false)) {
			boolean checked = data.getBoolean(KEY_CHECKED, false);
			checkBox.setSelected(checked);
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
	}
}
