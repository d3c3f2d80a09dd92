/*
 * Click handler for the search button: calls runSearch with the activity's current searchPage and
 * intentValues, both read when the click happens.
 */
package com.jalroria.android.dcdxlibrary.view.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final BaseDcdxActivity activity;

    SearchClickListener(BaseDcdxActivity dcdxActivity) {
        this.activity = dcdxActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.runSearch(activity.searchPage, activity.intentValues);
    }
}
