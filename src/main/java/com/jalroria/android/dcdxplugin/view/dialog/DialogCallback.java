/*
 * Lets the code that creates the edit dialog learn when the dialog has been dismissed.
 */
package com.jalroria.android.dcdxplugin.view.dialog;

public interface DialogCallback {
    void onEditDismissed();
}
