package com.jalroria.android.dcdxplugin.host;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/** Rows a test writes into the survey database the host installed, and reads back. */
public final class Rows {

    private Rows() {
    }

    /** Column, value, column, value, ... */
    public static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    public static void insert(String table, String... pairs) {
        if (AppDatabase.getInstance().insert(table, null, values(pairs)) < 0) {
            throw new IllegalStateException("not inserted into " + table);
        }
    }

    /** The values of a one-column query, as text. */
    public static List<String> column(String sql, String... args) {
        List<String> texts = new ArrayList<>();
        for (ContentValues row : AppDatabase.getInstance().queryStringList(sql, args)) {
            texts.add(row.valueSet().iterator().next().getValue().toString());
        }
        return texts;
    }
}
