/*
 * Shows a toast in the plugin context when UpdateBuildingTask's update returns -1; the screen
 * stays open so the user can try again.
 */
package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.widget.ToastUtil;

        class UpdateBuildingFailTask implements Runnable {
            final UpdateBuildingTask parent;

            UpdateBuildingFailTask(UpdateBuildingTask parent) {
                this.parent = parent;
            }

            public void run() {
                ToastUtil.showToast(this.parent.activity.pluginContext, "无法修改");
            }
        }
