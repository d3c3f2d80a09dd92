package mirenor.presenter;

import android.content.ContentValues;

/**
 * Runs isAllCompleted on the worker executor and posts its boolean to the UI executor.
 */
class RemoveTask implements Runnable {
    final MireNorPresenter presenter;
    final ContentValues values;

    RemoveTask(MireNorPresenter presenter, ContentValues values) {
        this.presenter = presenter;
        this.values = values;
    }

    @Override
    public void run() {
        boolean result = presenter.service.isAllCompleted(values);
        presenter.getMainPoster().post(new RemoveResultTask(this, result));
    }
}
