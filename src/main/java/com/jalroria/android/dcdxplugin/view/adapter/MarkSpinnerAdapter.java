/*
 * Lists UI items in the long-press popup, showing each item's describe text with the icon hidden.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;
import com.jalroria.android.dcdxplugin.R;

/**
 * 普査下拉列表
 */
public class MarkSpinnerAdapter extends ArrayAdapter<UiItemDto> {


    /**
     * getView is overridden and inflates its own layout, so the resource id 0 is not used for
     * these rows.
     */
    public MarkSpinnerAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarkItemHolder mitemHolder;
        // A row is inflated and skinned only when none is recycled; recycled rows carry their
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_dcdxmark, parent, false);
            mitemHolder = new MarkItemHolder(convertView);
            SkinManager.getInstance().refreshSkin(convertView);

            convertView.setTag(mitemHolder);
        } else {
            mitemHolder = (MarkItemHolder) convertView.getTag();
        }
        UiItemDto item = getItem(position);
        mitemHolder.label.setText(item.getDescribe());
        mitemHolder.icon.setVisibility(View.GONE);
        return convertView;
    }
}
