/*
 * Prepares process-wide state at startup: multidex is installed when the base context is attached,
 * then onCreate loads preferences, adapts screen density to a 600 target width, configures logging
 * from a bundled asset, and creates the database only if none exists.
 */
package com.jalroria.android.dcdxplugin.app;

import android.app.Application;
import android.content.Context;

import prefs.AppPreferences;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.log.LoggerRegistry;
import com.jalroria.android.commonlibrary.util.ScreenDensityAdapter;

import java.io.File;

public class MyApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.initConfig(this);

        float targetWidth = 600.0F;//目标宽度
        ScreenDensityAdapter screenDensityAdapter = new ScreenDensityAdapter(this, targetWidth);
        screenDensityAdapter.adapt();

        initGlobalConfig();

        initLogger();

        initDatabase();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
        // before any startup code touches them.
        android.support.multidex.MultiDex.install(this);
    }


    /**
     * 初始化配置全局信息
     */
    private void initGlobalConfig(){
        AppPreferences.initPreferences(this);
    }

    private void initLogger(){
        try {
            File file = new File(AppPreferences.logbackConfigPath);
            // If logback-no.xml is missing or unreadable, the exception is printed and startup
            // continues without that configuration.
            LoggerRegistry.configure(getAssets().open("logback-no.xml"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**初始化DBManager */
    private void initDatabase(){
        // Reads the database name and version from AppPreferences, so it runs after both
        // preference setups in onCreate; the null check stops a second AppDatabase from being
        // constructed.
        if(AppDatabase.getInstance() == null){
            new AppDatabase(this, AppPreferences.databaseName, null, AppPreferences.databaseVersion);
        }
    }
}
