/*
 * Closes the search screen when its back view is clicked, with no fast-click check.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
  final SearchActivity activity;

  SearchBackClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
