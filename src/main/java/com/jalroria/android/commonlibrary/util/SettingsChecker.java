/*
 * Reads three setup flags from SharedPreferences and reports whether setup is complete, showing a
 * short toast when it is not.
 */
package com.jalroria.android.commonlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.jalroria.android.dcdxplugin.R;

import com.jalroria.android.commonlibrary.widget.ToastUtil;

/**
 * 检查设置信息
 */
public class SettingsChecker {
    private boolean isSsoEqual;
    private boolean needReset;
    private boolean needUpdate;

    private SharedPreferences prefs;
    private Context context;

    public SettingsChecker(SharedPreferences prefs, Context context) {
        this.prefs = prefs;
        this.context = context;
    }

    private void loadFlags(){
        // Missing keys count as pending: with empty preferences needReset is true, so
        // checkSettings returns false and shows the init message.
        isSsoEqual = prefs.getBoolean("keyPrefsIsSsoEqual", false);
        needReset = prefs.getBoolean("keyPrefsIsNeedReet", true);
        needUpdate = prefs.getBoolean("keyPrefsIsNeedUpdataZd", true);
    }

    /**
     * Reads the fields loaded by loadFlags, so it reflects the preferences only after
     * checkSettings has run.
     */
    protected boolean hasPendingSetup() {
        return !isSsoEqual || needReset || needUpdate;
    }

    public boolean checkSettings() {
        boolean isSettingsOk = false;
        this.loadFlags();
        // Passes only when isSsoEqual is true and needReset and needUpdate are both false;
        // needReset takes priority over the other two, which share one message.
        if (this.hasPendingSetup()) {
            if (needReset) {
                ToastUtil.showToastWithDuration(context, context.getResources().getString(R.string.load_plugin_need_init_error), Toast.LENGTH_SHORT);
            } else if(!isSsoEqual){
                ToastUtil.showToastWithDuration(context, context.getResources().getString(R.string.setting_update_error), Toast.LENGTH_SHORT);
            } else if(needUpdate){
                ToastUtil.showToastWithDuration(context, context.getResources().getString(R.string.setting_update_error), Toast.LENGTH_SHORT);
            }
        } else {
            isSettingsOk = true;
        }
        return isSettingsOk;
    }
}
