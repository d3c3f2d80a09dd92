package mirenor.presenter;

import android.content.Intent;

class StartServiceTask implements Runnable {
    final MireNorPresenter presenter;

    StartServiceTask(MireNorPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Runs on the worker executor because waitBatchVerify blocks until the service sets its flag.
     */
    @Override
    public void run() {
        Intent service = presenter.service.buildVerifyIntent(presenter.values);
        presenter.context.startService(service);
        presenter.waitBatchVerify();
    }
}
