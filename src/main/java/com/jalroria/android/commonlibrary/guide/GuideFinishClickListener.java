/*
 * Ties a button tap to the guide dialog's own listener; the tapped view is ignored, and only the
 * stored dialog is passed on.
 */
package com.jalroria.android.commonlibrary.guide;

import android.view.View;

/**
 * 引导页“立即体验”按钮点击：交给打开引导页时传入的处理类关闭引导页
 */
class GuideFinishClickListener implements View.OnClickListener {
    final CustomGuideDialog dialog;

    GuideFinishClickListener(CustomGuideDialog guideDialog) {
        this.dialog = guideDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.dismissGuide(dialog);
    }
}
