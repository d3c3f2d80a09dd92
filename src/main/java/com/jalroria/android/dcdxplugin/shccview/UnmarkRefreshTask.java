/*
 * Follow-up to UnmarkSelectedTask, posted through uiExecutor, that reruns the search activity's
 * search so cleared marks appear.
 */
package com.jalroria.android.dcdxplugin.shccview;

class UnmarkRefreshTask implements Runnable {
    final UnmarkSelectedTask task;

    UnmarkRefreshTask(UnmarkSelectedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.presenter.searchActivity.runSearch();
    }
}
