/*
 * Reads the RESET_TEXTSIZE flag from TB_PDA_COMMON_CONFIG once and caches it in public static
 * fields for later calls.
 */
package com.jalroria.android.commonlibrary.db;

import android.content.ContentValues;

/**
 * 是否重置字体
 */
public class TextSizeConfig {
    public static boolean loaded = false;
    public static boolean textSizeReset = false;

    public static boolean isTextSizeReset() {
        if (loaded) {
            return textSizeReset;
        } else {
            // A missing row gives null, which counts as false and is cached. An exception, as when
            // no AppDatabase exists, returns false without setting loaded, so the next call
            // queries again.
            try {
                String sql = "SELECT MRSJZ FROM TB_PDA_COMMON_CONFIG WHERE ZD = 'RESET_TEXTSIZE'";
                AppDatabase dbHelper = AppDatabase.getInstance();
                ContentValues cvData = dbHelper.queryFirstRow(sql, (String[]) null);
                textSizeReset = "true".equals(cvData.getAsString("MRSJZ"));
                loaded = true;
                return textSizeReset;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
