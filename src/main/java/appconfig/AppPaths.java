/*
 * Keeps app-wide settings in public static fields: session state such as the context, user names,
 * offline flag and version code, then storage paths built by string concatenation. Path fields are
 * computed once, in declaration order, when the class initializes, so each one sees the values
 * earlier fields held at that moment; with userName and internalDir still "", dbName is ".db" and
 * dbDir is File.separator + "db". Assigning userName, initialUserName or internalDir later leaves
 * the derived paths as they were unless they are assigned again too.
 */
package appconfig;

import android.content.Context;
import android.os.Environment;

import app.storage.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppPaths extends AppConfig {
    /**
     * 上下文
     */
    public static Context context = null;
    /**
     * 正式用户名
     */
    public static String userName = "";
    /**
     * 最初的用户名
     */
    public static String initialUserName = "";
    /**
     * 是否离线
     */
    public static boolean offline = false;
    /**
     * app的版本号
     */
    public static int versionCode = 0;
    /**
     * shareDatasource的类型
     */
    public static List<Object> shareDataSourceTypes = new ArrayList();
    /**
     * Starts at -1, a value below any valid list position.
     */
    public static int selectedIndex = -1;

    /**
     * 正式数据库名称
     */
    public static String dbName = userName + ".db";
    /**
     * 正式数据库回滚日志文件名称
     */
    public static String dbJournalName = dbName + "-journal";

    /**
     * 系统SD卡根目录
     */
    public static final String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    //--------------------内部文件存储路径-------------------内部文件存储路径------------------------------------

    /**
     * 内部文件存储根目录
     */
    public static String internalDir = "";

    /**
     * 存储文本校验文件目录
     */
    public static String verifyDir = internalDir + File.separator + "verify";

    /**
     * 内部数据库存储目录
     */
    public static String dbDir = internalDir + File.separator + "db";

    /**
     * 临时解压存储文件目录
     */
    public static String tmpDir = internalDir + File.separator + "tmp";
    /**
     * 崩溃文件存放目录
     */
    public static String crashDir = internalDir + File.separator + "crash";
    /**
     * 配置文件存储路径
     */
    public static String configDir = internalDir + File.separator + "config";

    //--------------扩展存储路径-------------扩展存储路径-------------------扩展存储路径--------------------------

    /**
     * app插件存储SD卡根目录
     */
    public static String pluginsDir = sdRoot + File.separator + "plugins";

    /**
     * 受保护存储SD卡根目录
     */
    public static String ssoDir = sdRoot + File.separator + "sso";

    /**
     * 临时数据存储区
     */
    public static String tempDataDir = sdRoot + File.separator + "temp/data";


    /**
     * 最初的用户名目录下的app文件夹
     */
    public static String appDir = sdRoot + File.separator + initialUserName + File.separator + "app";

    /**
     * 最初的用户名目录下的dc文件夹
     */
    public static String dcDir = sdRoot + File.separator + initialUserName + File.separator + "dc";

    /**
     * 最初的用户名目录下的zd文件夹
     */
    public static String zdDir = sdRoot + File.separator + initialUserName + File.separator + "zd";

    /**
     * 以最初的用户名加Log命名的日志文件夹
     */
    public static String logDir = sdRoot + File.separator + initialUserName + "Log";

    /**
     * 日志文件路径
     */
    public static String logFile = configDir + File.separator + "log/log.log";
    /**
     * Derived from configDir's value at initialization; with internalDir "" this is
     * "/config/logback.xml" on Android, where File.separator is "/".
     */
    public static String logbackConfig = configDir + File.separator + "logback.xml";

    /**
     * 报表模块相关类的全路径
     */
    public static String reportSkipCastClass = "com.jalroria.android.pluginhost.utils.ReportSkipCast";
    /**
     * Kept as fully qualified name strings, so this class has no compile-time reference to these
     * classes.
     */
    public static String reportActivityClass = "com.jalroria.android.report.app.ui.activity.ReportActivity";

    /**
     * Copies configDir's string at initialization; a later change to configDir does not reach it.
     */
    public static String sharePreDir = configDir;
    public static String sharePreName = "sharePre";
    public static String superMapLicenseDir = sdRoot + "/SuperMap/License/";
    public static String workspaceRelativePath = "/SampleData/udb/试点.smwu";
    /**
     * workspaceRelativePath already begins with "/", so it is appended to sdRoot without
     * File.separator.
     */
    public static String workspacePath = sdRoot + workspaceRelativePath;
    public static String licenseFileName = "Trial License.slm";
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Ends with a separator, so appCrashDir and appDbDir append their folder names directly, e.g.
     * appDbDir is externalStorageRoot + "/thtf3ec/db/".
     */
    public static String appDataDir = externalStorageRoot + File.separator + "thtf3ec" + File.separator;
    public static String appCrashDir = appDataDir + "crash" + File.separator;
    public static String appDbDir = appDataDir + "db" + File.separator;
    public static String mstatDbName = "wf.thtf.mstat.db";
}
