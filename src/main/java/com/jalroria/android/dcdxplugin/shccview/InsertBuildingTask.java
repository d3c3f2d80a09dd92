/*
 * Inserts a new BUILDING_INFO row from the given values and reports the outcome back through the
 * activity's taskRunner.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.widget.ToastUtil;

class InsertBuildingTask implements Runnable {
    final AddActivity activity;
    final ContentValues cv;

    InsertBuildingTask(AddActivity activity, ContentValues cv) {
        this.activity = activity;
        this.cv = cv;
    }

    public void run() {
        // Any row id other than -1 counts as success, so the done task closes the screen.
        if (AppDatabase.getInstance().insert("BUILDING_INFO", "", this.cv) != -1L) {
            this.activity.taskRunner.post(new InsertBuildingDoneTask(this));
        } else if ("00001".equals(this.cv.getAsString("JZWBM"))) {
            this.activity.taskRunner.post(() -> ToastUtil.showToast(this.activity.pluginContext, "\u65B0\u589E\u8857\u533A\u5DF2\u8FBE\u4E0A\u9650"));
        }

    }

}
