/*
 * Click handler for the filter button: shows the activity's current filterPage with its
 * intentValues, both read when the click happens.
 */
package com.jalroria.android.dcdxlibrary.view.activity;

import android.view.View;

class FilterClickListener implements View.OnClickListener {

    final BaseDcdxActivity activity;

    FilterClickListener(BaseDcdxActivity dcdxActivity) {
        this.activity = dcdxActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.showPage(activity.filterPage, activity.intentValues);
    }
}
