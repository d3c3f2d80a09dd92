/*
 * An AsyncDialogTask whose execute does nothing; onFill passes it to the %@% message dialog.
 */
package com.jalroria.android.dcdxplugin.view.dialog;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

class CancelCallback extends AsyncDialogTask {
    final DcdxEditDialogThis dialog;

    CancelCallback(DcdxEditDialogThis dialog) {
        this.dialog = dialog;
    }

    @Override
    public void execute() {
    }
}
