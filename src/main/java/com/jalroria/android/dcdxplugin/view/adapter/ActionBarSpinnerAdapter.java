/*
 * Adapts SelectOptionDto options for a spinner in the action bar, showing each option's describe
 * text. The closed view and the drop-down rows use different layouts but share
 * ActionBarSpinnerHolder, which is cached in the view's tag so recycled views skip the id lookup.
 * Drop-down rows get the skin applied once, when they are inflated. The closed view gets no skin
 * refresh and has the 21sp text size applied on every bind.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectOptionDto;
import com.jalroria.android.dcdxplugin.R;

public class ActionBarSpinnerAdapter extends ArrayAdapter<SelectOptionDto> {
    private Context context;

    public ActionBarSpinnerAdapter(Context context)
    {
        // Resource 0 is passed because both views inflate their own layouts; the adapter starts
        // with no items.
        super(context, 0);
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        ActionBarSpinnerHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.common_spinner_item_dropdown_no_key, parent, false);
            holder = new ActionBarSpinnerHolder(view);
            // Skin is applied only on inflate; recycled drop-down rows keep the skin state they
            // had.
            SkinManager.getInstance().refreshSkin(view);
            view.setTag(holder);
        } else {
            holder = (ActionBarSpinnerHolder) view.getTag();
        }
        SelectOptionDto item = this.getItem(position);
        // getItem must return a non-null option, because getDescribe is called on it directly.
        holder.valueView.setText(item.getDescribe());
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ActionBarSpinnerHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.common_spinner_item_no_key_for_actionbar, parent, false);
            holder = new ActionBarSpinnerHolder(view);
            view.setTag(holder);
        } else {
            holder = (ActionBarSpinnerHolder) view.getTag();
        }
        SelectOptionDto item = this.getItem(position);
        holder.valueView.setText(item.getDescribe());
        // Applied on every bind, including recycled views, using the context given at
        // construction.
        TextSizeManager.getInstance().applyTextSize21sp(holder.valueView, this.context);
        return view;
    }

}
