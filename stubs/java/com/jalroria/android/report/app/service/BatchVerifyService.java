/*
 * Stand-in for the report plugin's batch-verify service (action
 * com.jalroria.android.report.app.service, served by the host app the plugins run in). It answers
 * the way MireNorPresenter.waitBatchVerify polls for it: in the "sharePre" preferences,
 * KEY_BATCH_VERIFY_RESULT tells whether a batch verification of a record was asked for and run,
 * and KEY_BATCH_VERIFY, written with it, that the service is done. It checks no report itself: the
 * report plugin's checks are not part of this app.
 */
package com.jalroria.android.report.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BatchVerifyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean verified = intent != null && "DCDX_BATCHVERIFY".equals(intent.getStringExtra("VERIFYANDSKIP_KEY"))
                && intent.getParcelableExtra("DCDX_KEY") != null;
        getSharedPreferences("sharePre", MODE_PRIVATE).edit()
                .putBoolean("KEY_BATCH_VERIFY_RESULT", verified)
                .putBoolean("KEY_BATCH_VERIFY", true)
                .commit();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
