package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

/**
 * Confirmed select-all from the search popup. It calls addStreet on the row.
 */
class SearchSelectAllAction extends AsyncDialogTask {
    final SearchItemClickListener owner;

    SearchSelectAllAction(SearchItemClickListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void execute() {
        owner.streetActivity.streetPresenter.addStreet(owner.data);
    }
}
