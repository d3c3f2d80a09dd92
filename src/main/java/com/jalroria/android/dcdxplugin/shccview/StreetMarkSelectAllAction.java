package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

/**
 * Confirmed select-all from the street-list mark menu. It calls markSelected on the row.
 */
class StreetMarkSelectAllAction extends AsyncDialogTask {
    final StreetMarkItemClickListener owner;

    StreetMarkSelectAllAction(StreetMarkItemClickListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void execute() {
        owner.streetActivity.streetPresenter.markSelected(owner.data);
    }
}
