/*
 * Fills a LinearLayout with one 20 by 20 pixel ImageView point per page, enabling only the first;
 * GuidePageChangeListener later toggles enabled state by child index.
 */
package com.jalroria.android.commonlibrary.guide;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalroria.android.dcdxplugin.R.drawable;

/**
 * 点状指示器创建类
 */
public class PointIndicatorBuilder {

    /**
     * 使用动态添加LinearLayout方法创建引导页的点状指示器
     *
     * @param linearLayout 不可假如任何子控件的布局控件
     * @param size         指示点数量
     */
    public void addPoints(LinearLayout linearLayout, int size) {
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(linearLayout.getContext());
            imageView.setBackgroundResource(drawable.select_point_round);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(20, 20);
            margin.topMargin = 25;
            margin.bottomMargin = 25;
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
                // Only points after the first get a left gap, so three points span 3×20 + 2×20 =
                // 100 px.
                margin.leftMargin = 20;
            }
            imageView.setLayoutParams(margin);
            linearLayout.addView(imageView);
        }

    }
}
