/*
 * A click listener that does nothing; bindCovers installs it on shaded rows so they ignore taps.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.view.View;

class EmptyCoverClickListener implements View.OnClickListener {
    final DcdxItemAdapter adapter;

    EmptyCoverClickListener(DcdxItemAdapter dcdxItemAdapter) {
        this.adapter = dcdxItemAdapter;
    }

    @Override
    public void onClick(View v) {


    }
}
