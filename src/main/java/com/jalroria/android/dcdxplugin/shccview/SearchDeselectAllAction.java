package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

/**
 * Confirmed deselect-all from the search popup. It calls updateStreet on the row.
 */
class SearchDeselectAllAction extends AsyncDialogTask {
    final SearchItemClickListener owner;

    SearchDeselectAllAction(SearchItemClickListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void execute() {
        owner.streetActivity.streetPresenter.updateStreet(owner.data);
    }
}
