package com.jalroria.android.commonlibrary.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The open database that BaseDatabase's helpers run on.
 */
public interface DatabaseApi {

    SQLiteDatabase getDatabase();
}
