/*
 * When the long-press popup closes, this starts a DelayedMessageThread that clears the loading
 * flag 200 ms later, then calls dismiss on the adapter's current popup.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LongPressListener owner;

    PopupDismissListener(LongPressListener longPressListener) {
        this.owner = longPressListener;
    }

    @Override
    public void onDismiss() {
        //启动线程延时重置加载状态
        DelayedMessageThread dmt = new DelayedMessageThread(this);
        dmt.start();
        owner.adapter.itemPopup.dismiss();
    }
}
