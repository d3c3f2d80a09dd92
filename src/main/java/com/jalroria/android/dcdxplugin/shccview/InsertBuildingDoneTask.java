/*
 * Finishes the activity after a successful insert; InsertBuildingTask posts it through taskRunner
 * only when the insert did not return -1.
 */
package com.jalroria.android.dcdxplugin.shccview;

        class InsertBuildingDoneTask implements Runnable {
            final InsertBuildingTask parent;

            InsertBuildingDoneTask(InsertBuildingTask parent) {
                this.parent = parent;
            }

            public void run() {
                this.parent.activity.finish();
            }
        }
