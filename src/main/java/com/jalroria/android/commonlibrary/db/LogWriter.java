/*
 * Appends operation records to a per-application SQLite log file kept apart from the app database.
 * writeLog opens the file through FileDatabase, creates LOG_THTF if missing, inserts one row and
 * closes the file. writeLogFromPrefs reads the directory and app name from preferences and
 * forwards to writeLog with an empty object id and location.
 */
package com.jalroria.android.commonlibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import app.storage.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogWriter {

	/**
	 * IF NOT EXISTS lets this run before every insert without failing on an existing table.
	 */
	private static void createLogTable(FileDatabase logDatabase) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS LOG_THTF (");
		sb.append(" OPERATE_TYPE TEXT,");
		sb.append(" OPERATE_RESULT TEXT,");
		sb.append(" FAULT_REASON TEXT,");
		sb.append(" MESSAGE TEXT,");
		sb.append(" OPERATE_TIME TEXT,");
		sb.append(" HJ_MARK TEXT,");
		sb.append(" DCDXXTM TEXT");
		sb.append(");");
		logDatabase.execSql(sb.toString());
	}


	/**
	 * Each call opens appName_log.db in logDir, appends one row and closes it; any failure is only
	 * printed. mkdir creates only the last directory level, so its parent must exist.
	 */
	public static void writeLog(String logDir, String appName, String dxid,
								String operateType, boolean isSuccess,
								String faultReason, String message,
								String location) {
		FileDatabase logDatabase = null;
		try {
			File file = new File(logDir);
			if(!file.exists()) {
				file.mkdir();
			}
			logDatabase = new FileDatabase(logDir, appName + "_log." + "db");
			createLogTable(logDatabase);
			ContentValues values = new ContentValues();
			values.put("DCDXXTM", dxid);
			values.put("OPERATE_TYPE", operateType);
			// Stored as the text "true" or "false".
			values.put("OPERATE_RESULT", String.valueOf(isSuccess));
			values.put("FAULT_REASON", faultReason);
			values.put("MESSAGE", message);
			values.put("HJ_MARK", location);
			// Local time to the millisecond, year first, so sorting the text matches time order
			// within one time zone.
			values.put("OPERATE_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.getDefault()).format(new Date()));
			logDatabase.insert("LOG_THTF", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (logDatabase != null) {
				logDatabase.closeDatabase();
			}
		}
	}

	/**
	 * 从SharedPreference中获取日志保存的目录、应用名称
	 * @param operateType
	 * @param isSuccess
	 * @param faultReason
	 * @param message
	 */
	public static void writeLogFromPrefs(String operateType, boolean isSuccess, String faultReason, String message) {
		// Needs an AppDatabase already built, because its context is the only source of the
		// preferences; a null instance throws here, before the try in writeLog.
		AppDatabase database = AppDatabase.getInstance();
		Context context = database.getContext();
		SharedPreferences spf = AppConfig.getAppPreferences(context);
		// Missing keys default to empty strings, which writeLog then uses as the directory and the
		// file prefix.
		String logDir = spf.getString("keyPrefsDirNameLog", "");
		String appName = spf.getString("keyPrefsAppName", "");
		writeLog(logDir, appName, "", operateType, isSuccess, faultReason, message, "");
	}

}
