package com.jalroria.android.dcdxplugin.shccview;

        /**
         * Refreshes the search once the delete has run.
         */
        class DeleteBuildingDoneTask implements Runnable {
            final DeleteBuildingTask2 parent;

            DeleteBuildingDoneTask(DeleteBuildingTask2 parent) {
                this.parent = parent;
            }

            public void run() {
                this.parent.owner.streetActivity.refreshData();
            }
        }
