/*
 * Holds the views of one enter-item row, looked up once by id when EnterItemAdapter inflates the
 * row and then reused through the view's tag. Every row layout the adapter inflates must provide
 * these ids with matching view types for the casts to succeed.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroria.android.dcdxplugin.R;

class EnterItemHolder {
    /**
     * Set at construction to the adapter that created the row.
     */
    final EnterItemAdapter adapter;
    RelativeLayout layout;
    TextView statusText;
    ImageView icon;
    TextView timeText;
    TextView xsid1Text;
    TextView xsid2Text;

    public EnterItemHolder(EnterItemAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.layout = ((RelativeLayout) view.findViewById(R.id.dcdx_enter_page_layout));
        this.statusText = ((TextView) view.findViewById(R.id.tbzt_text));
        this.icon = ((ImageView) view.findViewById(R.id.icon));
        this.timeText = ((TextView) view.findViewById(R.id.time_text));
        this.xsid1Text = ((TextView) view.findViewById(R.id.xsid1_tv));
        this.xsid2Text = ((TextView) view.findViewById(R.id.xsid2_tv));
    }

}
