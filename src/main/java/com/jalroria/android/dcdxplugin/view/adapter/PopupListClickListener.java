/*
 * Opens the mark popup under a tapped row control. It builds a ListView over a MarkSpinnerAdapter
 * filled with the options, wraps it in a PopupWindow stored in the adapter's tipPopup field, and
 * wires MarkPopupItemClickListener for choices and MarkPopupDismissListener for closing. Those two
 * listeners read back the item and position kept here. After the popup is shown, the adapter
 * listener's loading flag is set.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxplugin.R;

import app.graphics.DensityUtils;

import java.util.List;

/**
 * 标记点击
 */
class PopupListClickListener implements View.OnClickListener {
    final DcdxItemAdapter adapter;
    final List options;
    final PageLayoutDto item;
    final int position;

    PopupListClickListener(DcdxItemAdapter adapter, List options, PageLayoutDto item, int position) {
        this.adapter = adapter;
        this.options = options;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A tap that ViewClickUtil.isFastClick flags builds no popup.
        if (!ViewClickUtil.isFastClick(view)) {
            ListView listView = new ListView(this.adapter.context);
            MarkSpinnerAdapter spinnerAdapter = new MarkSpinnerAdapter(this.adapter.context);
            spinnerAdapter.addAll(this.options);
            listView.setAdapter(spinnerAdapter);
            int width = DensityUtils.dpToPx(this.adapter.context, 265.0F);
            int height;
            // The height is 70 dp per option for up to five options, so 3 options give 210 dp and
            // an empty list gives 0; six or more options are capped at 370 dp.
            if (spinnerAdapter.getCount() <= 5) {
                height = DensityUtils.dpToPx(this.adapter.context, spinnerAdapter.getCount() * 70);
            } else {
                height = DensityUtils.dpToPx(this.adapter.context, 370.0F);
            }

            // The popup is kept on the adapter so the item-click and dismiss listeners can close
            // it through the same field.
            this.adapter.tipPopup = new PopupWindow(listView, width, height, true);
            Drawable background = ContextCompat.getDrawable(this.adapter.context, R.drawable.common_card_with_shadow_bg);
            this.adapter.tipPopup.setBackgroundDrawable(background);
            this.adapter.tipPopup.setOutsideTouchable(true);
            this.adapter.tipPopup.setFocusable(false);
            this.adapter.tipPopup.setOnDismissListener(new MarkPopupDismissListener(this));
            listView.setOnItemClickListener(new MarkPopupItemClickListener(this, spinnerAdapter));
            if (this.adapter.tipPopup != null && !this.adapter.tipPopup.isShowing()) {
                this.adapter.tipPopup.showAsDropDown(view, 0, 10);
            }

            this.adapter.listener.setLoading(true);
        }

    }
}
