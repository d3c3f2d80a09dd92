/*
 * Row contract for FileListAdapter: a layout id, a one-time lookup of child views, and data
 * binding for each position.
 */
package com.jalroria.android.commonlibrary.widget;

import android.view.View;

public interface ListItemView {
    public int getLayoutId();
    public void bindViews(View view);
    public void bindData(FileListAdapter adapter, int position);
}
