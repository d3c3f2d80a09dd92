/*
 * Implements the shared SQLite helpers on top of getDatabase, which each subclass supplies. Writes
 * run in their own transaction unless one is already open, in which case they join it and leave
 * the commit to its owner. Queries open a raw cursor, turn rows into ContentValues through
 * cursorToValues (typed) or cursorToStrings (all text), and close the cursor in finally. The query
 * and write helpers print exceptions and return a fallback such as -1, 0, empty or a default;
 * execSql and execSqlWithArgs let errors through.
 */
package com.jalroria.android.commonlibrary.db;

import android.content.ContentValues;
import android.database.DefaultDatabaseErrorHandler;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDatabase implements DatabaseApi {

    /**
     * Returns the affected row count, or -1 if the update throws. Because the exception is
     * swallowed, a caller inside an outer transaction learns of the failure only from the -1.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int result = -1;
        SQLiteDatabase database = getDatabase();
        // Read before any work so that only a transaction started here is marked successful and
        // ended here.
        boolean inTransaction = database.inTransaction();
        if (!inTransaction) {
            database.beginTransaction();
        }
        try {
            result = database.update(table, values, whereClause, whereArgs);
            if (!inTransaction) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!inTransaction) {
                database.endTransaction();
            }
        }
        return result;
    }

    /**
     * Same transaction handling as update; returns rows deleted or -1 on an exception.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        int result = -1;
        SQLiteDatabase database = getDatabase();
        boolean inTransaction = database.inTransaction();
        if (!inTransaction) {
            database.beginTransaction();
        }
        try {
            result = database.delete(table, whereClause, whereArgs);
            if (!inTransaction) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!inTransaction) {
                database.endTransaction();
            }
        }
        return result;
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row or an exception is caught; joins
     * an active transaction like update.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        SQLiteDatabase database = getDatabase();
        long result = -1L;
        boolean inTransaction = database.inTransaction();
        if (!inTransaction) {
            database.beginTransaction();
        }
        try {
            result = database.insert(table, nullColumnHack, values);
            if (!inTransaction) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!inTransaction) {
                database.endTransaction();
            }
        }
        return result;
    }

    /**
     * Converts only the cursor's current row, so the caller must have positioned it on a row
     * first.
     */
    public ContentValues cursorToValues(Cursor cursor) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // Drops everything up to the last dot, so "t.NAME" and "a.t.NAME" both become "NAME";
            // two columns with the same trailing name overwrite each other.
            String columnName = cursor.getColumnName(i).replaceAll(".*[.]", "");

            int type = cursor.getType(i);
            switch (type) {
                // BLOB and NULL columns are left out, so their key is absent rather than mapped to
                // null.
                case Cursor.FIELD_TYPE_BLOB:
                    break;

                case Cursor.FIELD_TYPE_FLOAT:
                    float f = cursor.getFloat(i);
                    // Stored as a plain decimal string: a float 1.0E10 goes through "1.0E10" to
                    // "10000000000". The value is read as a float, so it carries float precision.
                    cv.put(columnName, new BigDecimal(String.valueOf(f)).toPlainString());
                    break;

                case Cursor.FIELD_TYPE_INTEGER:
                    long l = cursor.getLong(i);
                    cv.put(columnName, l);
                    break;

                case Cursor.FIELD_TYPE_NULL:
                    break;

                case Cursor.FIELD_TYPE_STRING:
                    cv.put(columnName, cursor.getString(i));
                    break;

                default:
                    break;
            }
        }
        return cv;
    }

    /**
     * Returns the first row from cursorToValues, or an empty ContentValues when there is no row or
     * the query fails; the result is never null.
     */
    public ContentValues queryFirstRow(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        ContentValues cv = new ContentValues();
        SQLiteDatabase database = getDatabase();
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            if (cursor.moveToFirst()) {
                cv = cursorToValues(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return cv;
    }

    protected SQLiteDatabase openDatabaseAt(String directory, String fileName) {
        return openOrCreateDatabase(directory + File.separator + fileName);
    }

    /**
     * The mapper gets the fresh cursor positioned before the first row, and the cursor is closed
     * afterwards, so the mapper must read everything it needs before returning. A null mapper or a
     * mapper exception gives null.
     */
    public <T> T queryMapped(String sql, String[] selectionArgs, CursorMapper<T> mapper) {
        T mappedResult = null;
        SQLiteDatabase database = getDatabase();
        Cursor cursor = null;
        if (mapper == null) {
            return null;
        }
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            mappedResult = mapper.rawQuery(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return mappedResult;
    }

    /**
     * Reads column 0 of every row and keeps the last value; a null or empty value, no rows, or an
     * error all yield defaultValue.
     */
    public String queryStringOrDefault(String sql, String[] selectionArgs, String defaultValue) {
        Cursor cursor = null;
        String result = "";
        SQLiteDatabase database = getDatabase();
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            while (cursor != null && cursor.moveToNext()) {
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return !StringUtils.isEmpty(result) ? result : defaultValue;
    }

    /**
     * Runs the statement directly with no transaction wrapper and lets SQL errors propagate.
     */
    public void execSql(String sql) {
        getDatabase().execSQL(sql);
    }

    public void execSqlWithArgs(String sql, Object[] bindArgs) {
        SQLiteDatabase db = getDatabase();
        // Only null is rejected; an empty array is passed on to execSQL.
        if (null == bindArgs) {
            throw new IllegalArgumentException("Empty bindArgs");
        }
        db.execSQL(sql, bindArgs);
    }

    /**
     * Insert-or-replace with the same transaction handling as insert; returns the row id or -1.
     */
    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        long result = -1L;
        SQLiteDatabase db = getDatabase();
        boolean inTransaction = db.inTransaction();
        if (!inTransaction) {
            db.beginTransaction();
        }

        try {
            result = db.replace(table, nullColumnHack, initialValues);
            if (!inTransaction) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!inTransaction) {
                db.endTransaction();
            }
        }

        return result;
    }

    /**
     * Reads every column of the current row as text, storing null and empty values as "", so each
     * column name is present in the result; names are trimmed at the last dot as in
     * cursorToValues.
     */
    public ContentValues cursorToStrings(Cursor cursor) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String columnName = cursor.getColumnName(i).replaceAll(".*[.]", "");
            if (StringUtils.isEmpty(cursor.getString(i))) {
                cv.put(columnName, "");
            } else {
                cv.put(columnName, cursor.getString(i));
            }
        }
        return cv;
    }

    /**
     * Text counterpart of queryFirstRow: an empty ContentValues when there is no row or on error.
     */
    public ContentValues queryFirstStrings(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        ContentValues cv = new ContentValues();
        SQLiteDatabase database = getDatabase();
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            if (cursor.moveToFirst()) {
                cv = cursorToStrings(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return cv;
    }

    protected SQLiteDatabase openOrCreateDatabase(String path) {
        return SQLiteDatabase.openOrCreateDatabase(path, null, new DefaultDatabaseErrorHandler());
    }

    /**
     * Returns one typed ContentValues per row in cursor order; if an error occurs midway, the rows
     * read so far are returned.
     */
    public List<ContentValues> queryList(String sql, String[] strings) {
        Cursor cursor = null;
        List<ContentValues> list = new ArrayList<ContentValues>();
        try {
            cursor = getDatabase().rawQuery(sql, strings);
            while (cursor.moveToNext()) {
                ContentValues row = cursorToValues(cursor);
                list.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same as queryList, but each row comes from cursorToStrings.
     */
    public List<ContentValues> queryStringList(String sql, String[] strings) {
        Cursor cursor = null;
        List<ContentValues> list = new ArrayList<ContentValues>();
        try {
            cursor = getDatabase().rawQuery(sql, strings);
            while (cursor.moveToNext()) {
                ContentValues row = cursorToStrings(cursor);
                list.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    public boolean isInTransaction() {
        return getDatabase().inTransaction();
    }

    public int queryCount(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        SQLiteDatabase database = getDatabase();
        int result = 0;
        try {
            // Wraps the query as a subquery: "SELECT ID FROM T" becomes "SELECT COUNT(1) AS COUNT
            // FROM (SELECT ID FROM T)", so the count follows any LIMIT or GROUP BY in it; it
            // returns 0 on failure.
            sql = "SELECT COUNT(1) AS COUNT FROM (" + sql + ")";
            cursor = database.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex("COUNT"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Pair each call with endTransaction; changes commit only if setTransactionSuccessful runs
     * first. The write helpers join this transaction instead of committing.
     */
    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }

    /**
     * AppDatabase's getDatabase reopens a closed handle, so there this reopens before closing;
     * FileDatabase's handle stays closed.
     */
    public void closeDatabase() {
        SQLiteDatabase database = getDatabase();
        if(database.isOpen()) {
            database.close();
        }
    }
}
