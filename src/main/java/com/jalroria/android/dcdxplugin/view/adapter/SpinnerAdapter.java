/*
 * Adapts SelectOptionDto options for a plain spinner, showing only each option's describe text.
 * The closed view and the drop-down rows each inflate their own no-key layout and apply the skin
 * once when inflated. Both cache a SpinnerHolder in the view's tag, so recycled views reuse the
 * text view already looked up.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectOptionDto;
import com.jalroria.android.dcdxplugin.R;

public class SpinnerAdapter extends ArrayAdapter<SelectOptionDto> {
    public SpinnerAdapter(Context context)
    {
        // Resource 0 is passed because both views inflate their own layouts; the adapter starts
        // with no items.
        super(context, 0);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        SpinnerHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.common_spinner_item_dropdown_no_key, parent, false);
            holder = new SpinnerHolder(view);
            SkinManager.getInstance().refreshSkin(view);
            view.setTag(holder);
        } else {
            holder = (SpinnerHolder) view.getTag();
        }
        SelectOptionDto item = this.getItem(position);
        // Text is set on every bind, so a recycled view shows the current option; getItem must
        // return a non-null option.
        holder.valueView.setText(item.getDescribe());
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SpinnerHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.common_spinner_item_no_key, parent, false);
            holder = new SpinnerHolder(view);
            // Unlike the action-bar adapter, the closed view here gets the skin refresh and no
            // text-size change.
            SkinManager.getInstance().refreshSkin(view);
            view.setTag(holder);
        } else {
            holder = (SpinnerHolder) view.getTag();
        }
        SelectOptionDto item = this.getItem(position);
        holder.valueView.setText(item.getDescribe());
        return view;
    }

}
