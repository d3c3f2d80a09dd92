/*
 * Handles the search layout's button by returning the action bar to its collapsed search-icon
 * state through showSearchButton.
 */
package com.jalroria.android.commonlibrary.widget;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final CustomActionBar owner;

    SearchButtonListener(CustomActionBar actionBar) {
        super();
        owner = actionBar;
    }

    public void onClick(View view) {
        owner.showSearchButton();
    }
}
