package com.jalroria.android.dcdxplugin.shccview;

        /**
         * Refreshes the search only after MARK_VAL "0" has been written and the custom SQL run.
         */
        class MarkUnwinDoneTask implements Runnable {
            final MarkUnwinTask parent;

            MarkUnwinDoneTask(MarkUnwinTask parent) {
                this.parent = parent;
            }

            public void run() {
                this.parent.owner.streetActivity.refreshData();
            }
        }
