package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.graphics.AppVersionUtils;
import app.storage.AppConfig;

import java.io.File;

/**
 * AppConfig with the paths that come from the preferences the host app writes: its root
 * directory (keyPrefsDirPathAppRoot) and its name (keyPrefsAppName), which names the database file.
 */
public class AppPreferences extends AppConfig {

    /**
     * Path of the survey database that the host app provides; AppDatabase opens it and never
     * creates it.
     */
    public static String databaseName = dbDir + File.separator + dbFileName;
    public static int databaseVersion = 1;

    public static void initConfig(Context context) {
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Rebuilds the derived paths from the host's preferences, so they must be written before this
     * runs.
     */
    public static void initPreferences(Context context) {
        SharedPreferences preferences = getAppPreferences(context);
        appDirName = preferences.getString("keyPrefsAppName", appDirName);
        dataDir = preferences.getString("keyPrefsDirPathAppRoot", dataDir);
        dbBaseName = appDirName;
        dbDir = dataDir + File.separator + "db";
        dbFileName = dbBaseName + ".db";
        configDir = dataDir + File.separator + "config";
        logFilePath = configDir + File.separator + "log/log.log";
        logbackConfigPath = configDir + File.separator + "logback.xml";
        databaseName = dbDir + File.separator + dbFileName;
        databaseVersion = AppVersionUtils.getVersionCode(context);
    }

    public static void init(Context context) {
        initConfig(context);
        initPreferences(context);
    }
}
