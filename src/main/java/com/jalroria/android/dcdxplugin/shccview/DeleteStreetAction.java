/*
 * Dialog task whose execute hook hands the stored row to the street presenter; the cancel and
 * custom hooks keep their empty defaults.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

/**
 * execute deletes the building in data through deleteStreetBuilding.
 */
class DeleteStreetAction extends AsyncDialogTask {
    final StreetActivity streetActivity;
    final ContentValues data;

    DeleteStreetAction(StreetActivity streetActivity, ContentValues data) {
        super();
        this.streetActivity = streetActivity;
        this.data = data;
    }

    @Override
    public void execute() {
        // streetPresenter is read from the activity when execute runs, not when the task is built.
        streetActivity.streetPresenter.deleteStreetBuilding(data);
    }
}
