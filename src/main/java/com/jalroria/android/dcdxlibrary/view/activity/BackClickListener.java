package com.jalroria.android.dcdxlibrary.view.activity;

import android.view.View;

/**
 * Passes the click straight on to the activity's onBackClick implementation.
 */
class BackClickListener implements View.OnClickListener {

    final BaseDcdxActivity activity;

    BackClickListener(BaseDcdxActivity dcdxActivity) {
        this.activity = dcdxActivity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onBackClick();
    }
}
