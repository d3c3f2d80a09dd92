/*
 * Closes the add screen once UpdateBuildingTask's update and custom statements have run.
 */
package com.jalroria.android.dcdxplugin.shccview;

    class UpdateBuildingDoneTask implements Runnable {
        final UpdateBuildingTask parent;

        UpdateBuildingDoneTask(UpdateBuildingTask parent) {
            this.parent = parent;
        }

        public void run() {
            this.parent.activity.finish();
        }
    }
