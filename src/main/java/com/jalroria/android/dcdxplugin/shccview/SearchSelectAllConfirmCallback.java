/*
 * Once the dialog for the first popup option is confirmed, passes the popup's building values to
 * searchHelper.markSelected.
 */
package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

class SearchSelectAllConfirmCallback extends AsyncDialogTask {
  final SearchPopupItemClickListener parent;

  SearchSelectAllConfirmCallback(SearchPopupItemClickListener parent) {
    this.parent = parent;
  }

  @Override public void execute() {
    parent.activity.searchHelper.markSelected(this.parent.values);
  }
}
