package mirenor.presenter;

import android.content.Intent;

import app.storage.AppConfig;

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
        // Android 5 refuses implicit service intents: the report plugin's service runs in the host's package
        service.setPackage(AppConfig.getAppPreferences(presenter.context).getString("KEY_CURRENT_PACKAGENAME", presenter.context.getPackageName()));
        presenter.context.startService(service);
        presenter.waitBatchVerify();
    }
}
