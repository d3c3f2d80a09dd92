/*
 * Confirm action for the %#% check dialog: it passes the found record to the dialog listener's
 * onSelect when the record has at least one column, then dismisses the edit dialog in every case;
 * cancel does nothing.
 */
package com.jalroria.android.dcdxplugin.view.dialog;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

class SubmitCallback extends AsyncDialogTask {
    final DcdxEditDialogThis dialog;
    final ContentValues values;

    SubmitCallback(DcdxEditDialogThis dialog, ContentValues values) {
        this.dialog = dialog;
        this.values = values;
    }

    @Override
    public void execute() {
        if (this.values != null && this.values.size() > 0) {
            this.dialog.listener.onSelect(this.values);
        }

        this.dialog.dismiss();
    }

    @Override
    public void cancel() {
    }
}
