/*
 * Receives a dialog's results: a selected field set, or the confirmed fields together with their
 * options.
 */
package com.jalroria.android.operateLibrary.view.dialog;

import android.content.ContentValues;

public interface EditCallback {
    void onSelect(ContentValues fields);
    void onConfirm(ContentValues fields, ContentValues options);
}
