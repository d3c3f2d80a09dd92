/*
 * Follow-up to MarkSelectedTask, posted through uiExecutor, that reruns the search activity's
 * search so the new marks appear.
 */
package com.jalroria.android.dcdxplugin.shccview;

class MarkRefreshTask implements Runnable {
    final MarkSelectedTask markselectedtask;

    MarkRefreshTask(MarkSelectedTask markselectedtask) {
        this.markselectedtask = markselectedtask;
    }

    @Override
    public void run() {
        markselectedtask.presenter.searchActivity.runSearch();
    }
}
