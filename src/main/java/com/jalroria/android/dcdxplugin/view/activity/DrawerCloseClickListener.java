/*
 * Closes the drawer when the blank strip beside the side panel is tapped, except while the filter
 * container is visible; then the tap is ignored and the drawer stays open.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.view.View;

/**
 * 点击侧滑页空白处时关闭侧滑页（筛选页显示时除外）
 */
class DrawerCloseClickListener implements View.OnClickListener {
    final DcdxMainActivity activity;

    DrawerCloseClickListener(DcdxMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.drawerLayout != null) {
            if (activity.filterPageContainer.getVisibility() == View.VISIBLE) {
                return;
            } else {
                activity.drawerLayout.closeDrawers();
            }
        }
    }
}
