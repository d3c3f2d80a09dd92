/*
 * When the mark popup closes, starts a DismissDelayThread, which messages refreshHandler 200 ms
 * later, and dismisses the adapter's tipPopup.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.widget.PopupWindow;

/**
 * 标记弹窗关闭时的处理
 */
class MarkPopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupListClickListener listener;

    MarkPopupDismissListener(PopupListClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        (new DismissDelayThread(this)).start();
        this.listener.adapter.tipPopup.dismiss();
    }
}
