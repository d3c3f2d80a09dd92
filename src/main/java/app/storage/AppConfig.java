/*
 * Holds app-wide settings as public static fields: logging and debug flags, preference keys, and
 * paths for the database, logs and data. These paths are built from the external storage root and
 * base names. Derived paths are concatenated once, in declaration order, when the class
 * initializes. initDatabase reads dbDir and dbFileName at call time.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.jalroria.android.commonlibrary.db.AppDatabase;

import java.io.File;

public class AppConfig {

    public static boolean logEnabled = true;
    public static boolean debugMode = false;

    //save context
    public static Context appContext = null;

    public static String HOST_PACKAGE_NAME_KEY = "hostContextPackageNameKey";

    public static final String EXTERNAL_STORAGE_DIR = android.os.Environment
            .getExternalStorageDirectory().getAbsolutePath();

    public static String appDirName = "";
    /**
     * Built from appDirName at class initialization; assigning appDirName later does not update
     * this or the other paths that use it.
     */
    public static String logDir = EXTERNAL_STORAGE_DIR + File.separator + appDirName + "Log";

    public static String VERSION_EQUAL_KEY = "versionEqual";
    public static String STATISTICS_CHANGE_KEY = "IS_STATISTICS_CHANGE";

    /* 数据库路径 */
    public static String dbBaseName = "";
    public static String dataDir = "";

    /**
     * Reads dataDir once at initialization; changing dataDir later means reassigning dbDir, tmpDir
     * and the other paths derived from it.
     */
    public static String dbDir = dataDir + File.separator + "db";

    public static String dbFileName = dbBaseName + ".db";

    /* 数据库日志文件名 */
    public static String dbJournalFileName = dbFileName + "-journal";

    public static String verifyDir = dataDir + File.separator + "verify";
    public static String tmpDir = dataDir + File.separator + "tmp";// 缓存文件夹
    public static String crashDir = dataDir + File.separator + "crash";
    public static String configDir = dataDir + File.separator + "config";

    /* Sdcard路径 */
    public static String pluginsDir = EXTERNAL_STORAGE_DIR + File.separator + "plugins";
    public static String ssoDir = EXTERNAL_STORAGE_DIR + File.separator + "sso";
    public static String tempDataDir = EXTERNAL_STORAGE_DIR + File.separator + "temp/data";

    public static String appDir = EXTERNAL_STORAGE_DIR + File.separator + appDirName + File.separator + "app";
    public static String dcDir = EXTERNAL_STORAGE_DIR + File.separator + appDirName + File.separator + "dc";
    public static String zdDir = EXTERNAL_STORAGE_DIR + File.separator + appDirName + File.separator + "zd";
    public static String logRootDir = EXTERNAL_STORAGE_DIR + File.separator + appDirName + "Log";

    /* 日志配置 */
    public static String logFilePath = configDir + File.separator + "log/log.log";
    public static String logbackConfigPath = configDir
            + File.separator + "logback.xml";

    public static String TEXT_SIZE_TYPE_KEY = "currentTextSizeTypeKey";

    public static SharedPreferences getAppPreferences(Context context) {
        // getSharedPreferences returns the same private "sharePre" file for every caller.
        return context.getSharedPreferences(
                "sharePre", context.MODE_PRIVATE);
    }

    public static void initDatabase(Context context) {
        // The database is created only when AppDatabase.getInstance() returns null, with the
        // current dbDir and dbFileName.
        if (null == AppDatabase.getInstance()) {
            new AppDatabase(context, dbDir, dbFileName);
        }
    }
}
