/*
 * Sets the presenter's loading flag from the message's arg1: 0 clears it, 1 sets it, and any other
 * value is ignored. It runs on the looper of the thread that created the adapter.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final DcdxItemAdapter adapter;

    RefreshHandler(DcdxItemAdapter dcdxItemAdapter) {
        this.adapter = dcdxItemAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 0:
                adapter.listener.setLoading(false);
                break;
            case 1:
                adapter.listener.setLoading(true);
                break;
        }

    }
}
