package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

/**
 * Confirmed action for option 1. It calls unmarkSelected, which queues MarkUnwinTask, on the clicked
 * row.
 */
class StreetDeselectAllAction extends AsyncDialogTask {
    final StreetItemClickListener owner;

    StreetDeselectAllAction(StreetItemClickListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void execute() {
        owner.streetActivity.streetPresenter.unmarkSelected(owner.data);
    }
}
