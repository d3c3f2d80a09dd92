/*
 * Base callback for dialog buttons; every hook is an empty no-op, so a subclass overrides only the
 * actions it needs.
 */
package com.jalroria.android.commonlibrary.widget;

import android.app.AlertDialog;

public abstract class AsyncDialogTask {
    public void execute() {
    }

    public void executeUnDismiss(AlertDialog dialog) {
    }

    public void cancel() {
    }

    public void custom() {
    }

    public void customUnDismiss(AlertDialog alertDialog) {
    }
}
