package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

/**
 * Confirmed deselect-all from the street-list mark menu. It calls unmarkSelected on the row.
 */
class StreetMarkDeselectAllAction extends AsyncDialogTask {
    final StreetMarkItemClickListener owner;

    StreetMarkDeselectAllAction(StreetMarkItemClickListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void execute() {
        owner.streetActivity.streetPresenter.unmarkSelected(owner.data);
    }
}
