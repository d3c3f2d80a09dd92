package com.jalroria.android.dcdxplugin.shccview;

        /**
         * Posted after the update and the custom SQL, so the new search reads MARK_VAL "1".
         */
        class MarkWinDoneTask implements Runnable {
            final MarkWinTask parent;

            MarkWinDoneTask(MarkWinTask parent) {
                this.parent = parent;
            }

            public void run() {
                this.parent.owner.streetActivity.refreshData();
            }
        }
