/*
 * Follow-up to DeleteBuildingTask, posted through uiExecutor, that reruns the search activity's
 * search after the delete.
 */
package com.jalroria.android.dcdxplugin.shccview;

class DeleteRefreshTask implements Runnable {
    final DeleteBuildingTask task;

    DeleteRefreshTask(DeleteBuildingTask deletebuildingtask) {
        task = deletebuildingtask;
    }

    @Override
    public void run() {
        task.presenter.searchActivity.runSearch();
    }
}
