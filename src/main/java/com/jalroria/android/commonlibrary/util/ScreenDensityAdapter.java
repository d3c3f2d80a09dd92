/*
 * Rewrites a context's display metrics so that designWidth dp spans the short side of the screen,
 * and reports the screen width in pixels.
 */
package com.jalroria.android.commonlibrary.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 修改应用启动时，屏幕density值获取设计图宽度
 */
public class ScreenDensityAdapter {
    private float designWidth = 600F;//设计图对应的dp
    private Application application;
    private Activity activity = null;

    public ScreenDensityAdapter(Application app, float mdesignWidth) {
        application = app;
        designWidth = mdesignWidth;
    }

    /**
     * 获取屏幕宽度
     * @return 以px为单位的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    private static void adaptDensity(Context context, float designWidth){
        Point point = new Point();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(point);
        int screenWidth;
        // Taking the shorter side keeps the density the same in portrait and landscape.
        if (point.x > point.y) {
            screenWidth = point.y;
        } else {
            screenWidth = point.x;
        }
        //屏幕短边宽度/设计图宽度作为新的密度值
        float density = screenWidth / designWidth;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.density = density;
        // Setting scaledDensity equal to density makes sp sizes scale exactly like dp, dropping
        // the system font scale.
        metrics.scaledDensity = density;
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }

    /**
     * Applies the density to the application context, and to activity when that field is set.
     */
    public void adapt(){
        if (application != null) {
            adaptDensity(application, designWidth);
        }
        if (activity != null) {
            adaptDensity(activity, designWidth);
        }
    }
}
