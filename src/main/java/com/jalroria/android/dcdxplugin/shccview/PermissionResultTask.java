/*
 * Second half of the permission check, posted through uiExecutor: it passes the QxResult and the
 * original row to SearchActivity.confirmDelete.
 */
package com.jalroria.android.dcdxplugin.shccview;

import com.jalroria.android.commonlibrary.db.QxResult;

class PermissionResultTask implements Runnable {
    final PermissionQueryTask task;
    final QxResult qxResult;

    PermissionResultTask(PermissionQueryTask permissionQueryTask, QxResult qxResult) {
        task = permissionQueryTask;
        this.qxResult = qxResult;
    }

    @Override
    public void run() {
        task.presenter.searchActivity.confirmDelete(qxResult, task.data);
    }
}
