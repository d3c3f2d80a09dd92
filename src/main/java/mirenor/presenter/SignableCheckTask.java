package mirenor.presenter;

import android.content.ContentValues;

/**
 * Runs isAllCompleted on the worker executor and posts its boolean to the UI executor.
 */
class SignableCheckTask implements Runnable {
    final MireNorPresenter presenter;
    final ContentValues values;

    SignableCheckTask(MireNorPresenter presenter, ContentValues values) {
        this.presenter = presenter;
        this.values = values;
    }

    @Override
    public void run() {
        boolean result = presenter.service.isAllCompleted(values);
        presenter.getMainPoster().post(new SignableResultTask(this, result));
    }
}
