/*
 * Holds the views of one RecyclerView list row plus the adapter that owns the row; the constructor
 * only stores the adapter and hands the row view to RecyclerView.ViewHolder, and it does not
 * assign the view fields.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表内容容器
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout rootLayout;
    LinearLayout contentLayout;
    ImageView stateIcon;
    ImageView coverFullIcon;
    LinearLayout bottomLayout;
    TextView titleView;
    TextView subtitleView;
    TextView detailView;
    ImageView typeIcon;
    LinearLayout actionLayout;
    ImageView markIcon;
    ImageView arrowIcon;
    ImageView coverHalfIcon;
    /**
     * DebouncedItemClickListener makes this visible when the row is tapped.
     */
    View selectView;

    final DcdxItemAdapter adapter;

    public ItemViewHolder(DcdxItemAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
