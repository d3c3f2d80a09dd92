/*
 * Caches the option text view, looked up once by id, for ActionBarSpinnerAdapter rows; both of its
 * layouts must contain spinner_item_value.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalroria.android.dcdxplugin.R;

class ActionBarSpinnerHolder {
    TextView valueView;

    public ActionBarSpinnerHolder(View view)
    {
        this.valueView = ((TextView) view.findViewById(R.id.spinner_item_value));
    }

}
