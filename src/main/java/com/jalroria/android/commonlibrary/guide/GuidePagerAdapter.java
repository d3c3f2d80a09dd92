/*
 * Supplies one page per picture name: each page inflates the item layout, asks SkinManager for a
 * drawable by that name and shows it, or shows a text naming the missing picture when none is
 * found. Pages are added to the container on creation and removed on destroy, and the page object
 * is the view itself.
 */
package com.jalroria.android.commonlibrary.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.ResourceIds;
import app.res.ResourceLayouts;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;

import java.util.List;

/**
 * 引导界面控件绑定类
 */
public class GuidePagerAdapter extends PagerAdapter {
    private List<String> pageNames;
    private LayoutInflater inflater;
    private Context context;

    public GuidePagerAdapter(Context context, List<String> list) {
        this.context = context;
        pageNames = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 绑定控件ID
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the container below, which destroyItem reverses
        // by removing the same view.
        View item = inflater.inflate(ResourceLayouts.common_guide_viewpage_item, null);
        ImageView imageView = (ImageView) item.findViewById(ResourceIds.guide_image);
        TextView tv = (TextView) item.findViewById(ResourceIds.guide_item_tv);
        tv.setVisibility(View.GONE);
        Drawable guideDrawable = SkinManager.getInstance().getDrawable(pageNames.get(position));
        // A null drawable from SkinManager means the name has no picture, so the label names it
        // instead.
        if (guideDrawable == null) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("图片" + pageNames.get(position) + "缺失");
        } else {
            imageView.setImageDrawable(guideDrawable);
        }
        container.addView(item);

        return item;
    }

    /**
     * 销毁控件
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // One page per name: the list from "a,b" gives 2.
        return pageNames.size();
    }
}
