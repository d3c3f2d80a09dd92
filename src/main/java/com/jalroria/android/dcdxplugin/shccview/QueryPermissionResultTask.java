/*
 * Delivers a permission result to the street activity, which gets it together with the same
 * building values in confirmDelete.
 */
package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.db.QxResult;

        class QueryPermissionResultTask implements Runnable {
            final QueryPermissionTask parent;
            final QxResult qxResult;

            QueryPermissionResultTask(QueryPermissionTask parent, QxResult qxResult) {
                this.parent = parent;
                this.qxResult = qxResult;
            }

            public void run() {
                // Uses parent.cv so the row being confirmed is the one whose permission was
                // checked.
                this.parent.owner.streetActivity.confirmDelete(this.qxResult, parent.cv);
            }
        }
