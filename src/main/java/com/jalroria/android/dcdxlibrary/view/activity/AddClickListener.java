package com.jalroria.android.dcdxlibrary.view.activity;

import android.view.View;

/**
 * Passes the click straight on to the activity's onAddClick implementation.
 */
class AddClickListener implements View.OnClickListener {

    final BaseDcdxActivity activity;

    AddClickListener(BaseDcdxActivity dcdxActivity) {
        this.activity = dcdxActivity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onAddClick();
    }
}
