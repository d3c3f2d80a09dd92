/*
 * Once the dialog for the second popup option is confirmed, passes the popup's building values to
 * searchHelper.unmarkSelected.
 */
package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

class SearchCancelAllConfirmCallback extends AsyncDialogTask {
  final SearchPopupItemClickListener parent;

  SearchCancelAllConfirmCallback(SearchPopupItemClickListener parent) {
    this.parent = parent;
  }

  @Override public void execute() {
    parent.activity.searchHelper.unmarkSelected(this.parent.values);
  }
}
