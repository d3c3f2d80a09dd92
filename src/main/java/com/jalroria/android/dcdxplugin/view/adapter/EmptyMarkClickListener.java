/*
 * A click listener that does nothing; it sits on the mark icon of inactive rows so taps on it are
 * absorbed.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.view.View;

class EmptyMarkClickListener implements View.OnClickListener {
    final DcdxItemAdapter adapter;

    EmptyMarkClickListener(DcdxItemAdapter dcdxItemAdapter) {
        this.adapter = dcdxItemAdapter;
    }

    @Override
    public void onClick(View v) {
        //不做任何处理
    }
}
