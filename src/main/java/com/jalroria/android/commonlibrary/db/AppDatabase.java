/*
 * Wraps one existing SQLite file as the application's shared database. Each constructor opens the
 * file and records itself as the object getInstance returns, so the most recently built one wins
 * and getInstance gives null before any is built. getDatabase reopens the file with the stored
 * factory and error handler whenever the handle has been closed.
 */
package com.jalroria.android.commonlibrary.db;

import android.content.Context;
import android.database.DefaultDatabaseErrorHandler;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import app.graphics.AppVersionUtils;

import java.io.File;

/**
 * Package : com.jalroria.android.commonlibrary.db
 */
public class AppDatabase extends BaseDatabase {

	private SQLiteDatabase database;

	// 单例模式
	private static AppDatabase instance;

	private Context context;

	// 应用数据库
	public AppDatabase(Context appContext, String path, SQLiteDatabase.CursorFactory factory, int version) {
		this(appContext, path, factory, version, new DefaultDatabaseErrorHandler());
	}

	private String path;
	private String directory;
	private String fileName;
	private static SQLiteDatabase.CursorFactory cursorFactory;
	private static DatabaseErrorHandler errorHandler;
	private int version;

	public AppDatabase(Context appContext, String path, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
		this.context = appContext;
		this.path = path;
		this.cursorFactory = factory;
		this.errorHandler = errorHandler;
		// Splits at the last separator: "/data/db/app.db" gives directory "/data/db" and fileName
		// "app.db"; a path with no separator makes substring throw.
		this.directory = path.substring(0, path.lastIndexOf(File.separator));
		this.fileName = path.substring(path.lastIndexOf(File.separator) + 1);
		this.version = version;
		instance = this;
		// Flag 0 opens read-write without creating, so the file must already exist.
		database = SQLiteDatabase.openDatabase(path, factory, 0, errorHandler);
	}

	public AppDatabase(Context appContext, String directory, String fileName) {
		// The app's version code becomes the database version.
		this(appContext, directory + File.separator + fileName, null, AppVersionUtils.getVersionCode(appContext));
	}

	public static AppDatabase getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public SQLiteDatabase getDatabase() {
		if (!database.isOpen()) {
			database = SQLiteDatabase.openDatabase(path, cursorFactory, 0, errorHandler);
		}
		return database;
	}
}
