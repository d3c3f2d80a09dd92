/*
 * Turns a query cursor into one result of type T for queryMapped.
 */
package com.jalroria.android.commonlibrary.db;

import android.database.Cursor;

public interface CursorMapper<T> {

    T rawQuery(Cursor cursor);
}
