/*
 * Keeps the bottom tabs in step with swipes on the pager: on each page change it selects only the
 * tab at the new position and resets that page's fragment, found in the activity's views map by
 * the tab's page id.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.support.v4.view.ViewPager;

/**
 * 切页时同步底部标签选中状态并刷新选中的页面
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DcdxMainActivity activity;

    PageChangeListener(DcdxMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        for (int i = 0; i < activity.pageRadios.size(); i++) {
            if (i == position) {
                activity.pageRadios.get(i).setSelected(true);

                final String pageId = activity.pageRadios.get(i).getValue();
                // Relies on showMainPages having registered a fragment for every tab's page id.
                activity.views.get(pageId).doResetPage();
            } else {
                activity.pageRadios.get(i).setSelected(false);

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
