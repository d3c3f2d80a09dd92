/*
 * Waits 200 ms on its own thread, then sends a message with arg1 0 to the adapter's
 * refreshHandler, which clears the presenter's loading flag; an interrupt during the wait skips
 * the message.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.os.Message;

class DelayedMessageThread extends Thread {
    final PopupDismissListener owner;

    DelayedMessageThread(PopupDismissListener popupDismissListener) {
        this.owner = popupDismissListener;
    }

    @Override
    public void run() {
        super.run();
        try {
            Thread.sleep(200);
            Message msg = new Message();
            msg.arg1 = 0;
            owner.owner.adapter.refreshHandler.sendMessage(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
