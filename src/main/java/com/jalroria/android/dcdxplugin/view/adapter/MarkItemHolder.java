/*
 * Caches the icon and label of one popup row so MarkSpinnerAdapter can reuse them through the view
 * tag.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroria.android.dcdxplugin.R;

class MarkItemHolder {

    ImageView icon;
    TextView label;

    public MarkItemHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.ivHouseholderType);
        label = (TextView) view.findViewById(R.id.ivHouseholderText);
    }
}
