/*
 * Waits 200 ms on a background thread after the mark popup closes, then sends a message with arg1
 * 0 to the adapter's refreshHandler.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.os.Message;

class DismissDelayThread extends Thread {
    final MarkPopupDismissListener owner;

    DismissDelayThread(MarkPopupDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();

        try {
            sleep(200L);
            Message message = new Message();
            message.arg1 = 0;
            this.owner.listener.adapter.refreshHandler.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
