/*
 * Posted by DeleteStreetBuildingTask through the presenter's uiExecutor after the delete; it
 * reaches the activity through parent.owner.streetActivity and calls refreshData there.
 */
package com.jalroria.android.dcdxplugin.shccview;

        /**
         * Refreshes the street list once the delete has run.
         */
        class DeleteStreetBuildingDoneTask implements Runnable {
            final DeleteStreetBuildingTask parent;

            DeleteStreetBuildingDoneTask(DeleteStreetBuildingTask parent) {
                this.parent = parent;
            }

            public void run() {
                this.parent.owner.streetActivity.refreshData();
            }
        }
