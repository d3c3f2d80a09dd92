/*
 * Step posted through getMainPoster that passes the string fetched by QueryKeyTask to
 * view.parseSignData unchanged.
 */
package mirenor.presenter;

class QueryResultTask implements Runnable {
    final QueryKeyTask parent;
    final String result;

    QueryResultTask(QueryKeyTask parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.presenter.view.parseSignData(result);
    }
}
