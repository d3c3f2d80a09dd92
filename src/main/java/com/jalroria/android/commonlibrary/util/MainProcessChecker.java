/*
 * Tells whether the running process has a given name by finding the entry whose pid matches
 * Process.myPid() in the ActivityManager list. The answer is stored in a static field after the
 * first call, and later calls return it without comparing process again.
 */
package com.jalroria.android.commonlibrary.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 检查当前进程
 */
public class MainProcessChecker {

    private static Boolean _isMainProcess;

    public static boolean isCurrentProcess(Context context, String process) {
        if (_isMainProcess == null) {
            ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
            String processName = "";
            for (ActivityManager.RunningAppProcessInfo rapi : processList) {
                if (rapi.pid == android.os.Process.myPid())
                    processName = rapi.processName;
            }
            _isMainProcess = processName.equals(process);
        }
        return _isMainProcess;
    }
}
