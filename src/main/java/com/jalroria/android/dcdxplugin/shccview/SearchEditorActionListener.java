/*
 * Starts a search from the keyboard by copying the field's text into the activity's searchText and
 * then calling runSearch.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchActivity activity;

  SearchEditorActionListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Any key-down, such as Enter, also searches with the current text.
    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
      // Set before runSearch, which takes no arguments.
      activity.searchText = v.getText().toString();
      activity.runSearch();
      // Returning true consumes the action so the keyboard runs no default; false leaves other
      // actions to it.
      return true;
    }
    return false;
  }
}
