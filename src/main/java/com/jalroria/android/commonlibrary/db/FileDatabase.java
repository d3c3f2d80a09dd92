/*
 * Opens or creates a standalone SQLite file at directory/fileName once, in the constructor, and
 * serves that handle to the BaseDatabase helpers. It never reopens, so after closeDatabase,
 * getDatabase keeps returning the closed handle.
 */
package com.jalroria.android.commonlibrary.db;

import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class FileDatabase extends BaseDatabase {

    private SQLiteDatabase database;

    public FileDatabase(String directory, String fileName) {
        this.database = openDatabaseAt(directory, fileName);
    }

    @Override
    public SQLiteDatabase openDatabaseAt(String directory, String fileName) {
        return openOrCreateDatabase(directory + File.separator + fileName);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String path) {
        return SQLiteDatabase.openOrCreateDatabase(path, null, new DefaultDatabaseErrorHandler());
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }
}
