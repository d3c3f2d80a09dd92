/*
 * Worker task from queryKey: it fetches sign information for the key with queryByKey, then posts
 * the string to QueryResultTask through getMainPoster.
 */
package mirenor.presenter;

class QueryKeyTask implements Runnable {
    final MireNorPresenter presenter;
    final String key;

    QueryKeyTask(MireNorPresenter presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public void run() {
        String result = presenter.service.queryByKey(key);
        presenter.getMainPoster().post(new QueryResultTask(this, result));
    }
}
