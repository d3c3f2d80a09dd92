package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

/**
 * Confirmed action for option 0. It calls markSelected, which queues MarkWinTask, on the clicked row.
 */
class StreetSelectAllAction extends AsyncDialogTask {
    final StreetItemClickListener owner;

    StreetSelectAllAction(StreetItemClickListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void execute() {
        owner.streetActivity.streetPresenter.markSelected(owner.data);
    }
}
