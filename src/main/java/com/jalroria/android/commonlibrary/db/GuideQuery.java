/*
 * Looks up PICTURE_NAME for a plugin through the shared AppDatabase. It returns an empty
 * ContentValues when no row matches, and null if the lookup throws, as it does when no AppDatabase
 * exists yet.
 */
package com.jalroria.android.commonlibrary.db;

import android.content.ContentValues;

/**
 * Package com.jalroria.android.commonlibrary.db.
 */
public class GuideQuery {

    public static ContentValues queryPictureName(String plugin) {
        try {
            String sql = "SELECT PICTURE_NAME FROM TB_PDA_COMMON_GUIDE WHERE PLUGIN = ?";
            return  AppDatabase.getInstance().queryFirstRow(sql, new String[]{plugin});
        } catch (Exception ex) {}
        return null;
    }
}
