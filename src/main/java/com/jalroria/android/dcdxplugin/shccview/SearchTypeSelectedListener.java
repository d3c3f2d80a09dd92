/*
 * Keeps the activity's selectedField in step with the search type spinner.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.view.View;
import android.widget.AdapterView;

class SearchTypeSelectedListener implements AdapterView.OnItemSelectedListener {
  final SearchActivity activity;

  SearchTypeSelectedListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Positions 0, 1 and 2 set selectedField to the same number; any other position keeps the last
    // value.
    switch (position) {
    case 0:
      activity.selectedField = 0;
      break;
    case 1:
      activity.selectedField = 1;
      break;
    case 2:
      activity.selectedField = 2;
      break;
    default:
      break;
    }
  }

  /**
   * An empty selection leaves selectedField unchanged.
   */
  @Override public void onNothingSelected(AdapterView<?> parent) {

  }
}
