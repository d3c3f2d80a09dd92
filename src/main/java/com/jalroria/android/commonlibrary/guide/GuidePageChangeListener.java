package com.jalroria.android.commonlibrary.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 导航页切换页面时间监听类
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final CustomGuideDialog dialog;

    GuidePageChangeListener(CustomGuideDialog guideDialog) {
        this.dialog = guideDialog;
    }

    /**
     * 选中页面时更新按钮显示
     *
     * @param position 获得当前页数
     */
    @Override
    public void onPageSelected(int position) {
        // The adapter's getCount() returns the page count, so with 3 pages the button shows only at index
        // 2.
        if (position == dialog.adapter.getCount() - 1) {//当为最后一页时启用“立即体验”按钮
            dialog.finishButton.setVisibility(View.VISIBLE);
        } else {
            dialog.finishButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 更新底部的点状指示器
     *
     * @param position   当前页面位置
     * @param pixelPitch 页面移动的距离
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int pixelPitch) {
        // Turns off the point of the last recorded page, turns on the point for position,
        // then records position.
        dialog.pointLayout.getChildAt(dialog.currentPage).setEnabled(false);
        dialog.pointLayout.getChildAt(position).setEnabled(true);
        dialog.currentPage = position;
    }
}
