/*
 * Scroll listener that, each time the list comes to rest, asks the fragment's presenter for more
 * data at whichever end is visible.
 */
package com.jalroria.android.dcdxlibrary.view.fragment;

import android.widget.AbsListView;

class EnterScrollListener implements AbsListView.OnScrollListener {

    final BaseDcdxFragmentForEnter fragment;

    EnterScrollListener(BaseDcdxFragmentForEnter dcdxFragmentForEnter) {
        this.fragment = dcdxFragmentForEnter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both checks can pass in one stop. A list whose items all fit on screen has first
        // position 0 and last position equal to count minus 1, so loadBottom and loadTop both run.
        if (scrollState == SCROLL_STATE_IDLE) {// 停止滑动
            // 滑动到底部自动加载更多
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                this.fragment.dcdxPagePresenter.loadBottom();
            }
            // 滑动到顶部自动加载更多
            if (view.getFirstVisiblePosition() == 0) {
                this.fragment.dcdxPagePresenter.loadTop();
            }
        }
    }

}
