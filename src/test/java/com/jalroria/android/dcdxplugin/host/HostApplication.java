package com.jalroria.android.dcdxplugin.host;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalroria.android.dcdxplugin.app.MyApplication;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import prefs.AppPreferences;

/**
 * Plays the host app before the plugin starts: it writes the preferences the host writes and
 * installs the survey database (the schema shipped in main plus stubs/demo-data.sql) at the path
 * AppPreferences takes from them. Then MyApplication starts as it does in the host.
 */
public class HostApplication extends MyApplication {

    public static final String ROOT = new File("target/host").getAbsolutePath();

    @Override
    public void onCreate() {
        SharedPreferences.Editor editor = AppPreferences.getAppPreferences(this).edit().clear();
        editor.putString("keyPrefsAppName", "demo")
                .putString("keyPrefsDirPathAppRoot", ROOT)
                .putString("keyPrefsDirNameLog", ROOT + File.separator + "log")
                .putString("KEY_CURRENT_PACKAGENAME", getPackageName())
                .putBoolean("keyPrefsIsNeedReet", false)
                .putBoolean("keyPrefsIsNeedUpdataZd", false)
                .putBoolean("keyPrefsIsSsoEqual", true)
                // a freshly installed host shows the main screen's guide on its first open
                .putBoolean("IS_FIRST_OPEN_DCDX", true)
                .commit();
        AppPreferences.initPreferences(this);
        installDatabase(AppPreferences.databaseName);
        super.onCreate();
    }

    /**
     * The file stays in place between tests (an AppDatabase of an earlier test may hold it
     * open): its tables are dropped and made again.
     */
    private void installDatabase(String path) {
        new File(path).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name != 'android_metadata'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String table : tables) {
            db.execSQL("DROP TABLE " + table);
        }
        try (InputStream schema = getAssets().open("schema.sql")) {
            run(db, new String(schema.readAllBytes(), StandardCharsets.UTF_8));
            run(db, new String(Files.readAllBytes(Paths.get("stubs/demo-data.sql")), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        db.close();
    }

    private static void run(SQLiteDatabase db, String script) {
        StringBuilder sql = new StringBuilder();
        for (String line : script.split("\n")) {
            if (line.trim().startsWith("--")) {
                continue;
            }
            sql.append(line).append('\n');
            if (line.trim().endsWith(";")) {
                db.execSQL(sql.toString());
                sql.setLength(0);
            }
        }
    }
}
