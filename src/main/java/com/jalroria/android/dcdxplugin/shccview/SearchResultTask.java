/*
 * Passes the rows found by SearchQueryTask, unchanged, to the search activity's showResults after
 * being posted through uiExecutor.
 */
package com.jalroria.android.dcdxplugin.shccview;

import java.util.List;

class SearchResultTask implements Runnable {
    final SearchQueryTask task;
    final List data;

    SearchResultTask(SearchQueryTask searchQueryTask, List list) {
        task = searchQueryTask;
        data = list;
    }

    @Override
    public void run() {
        task.presenter.searchActivity.showResults(data);
    }
}
