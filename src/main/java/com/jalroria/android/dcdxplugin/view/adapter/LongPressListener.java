/*
 * Builds and shows the operations popup when a row is long-pressed. The BTN items fill a
 * MarkSpinnerAdapter list, with width fitted to the longest label at the current text size and
 * height growing with item count. It opens at the touch point recorded by TouchPositionListener
 * and sets the presenter's loading flag, which PopupDismissListener later clears.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;
import com.jalroria.android.dcdxplugin.R;
import app.graphics.DensityUtils;

import java.util.List;

class LongPressListener implements View.OnLongClickListener {
    final DcdxItemAdapter adapter;
    /**
     * The row's BTN group, kept as a raw List and cast to UiItemDto when labels are measured.
     */
    final List items;
    final int position;
    final int[] location;

    LongPressListener(DcdxItemAdapter dcdxItemAdapter, List items, int position, int[] location) {
        this.adapter = dcdxItemAdapter;
        this.items = items;
        this.position = position;
        this.location = location;
    }

    @Override
    public boolean onLongClick(View v) {
        int height = v.getHeight();

        // With no BTN items nothing is shown, yet returning true still consumes the long press.
        if (items != null && items.size() > 0) {
            final PageLayoutDto pdto = adapter.items.get(position);
            ListView listView = new ListView(adapter.context);
            final MarkSpinnerAdapter popupAdapter = new MarkSpinnerAdapter(adapter.context);
            popupAdapter.addAll(items);
            listView.setAdapter(popupAdapter);

            // Holds the longest describe text, not its length; on ties the earlier item is kept.
            String maxItemLength = "";
            for (UiItemDto uiItemDto : (List<UiItemDto>) items) {
                String describe = uiItemDto.getDescribe();
                if (maxItemLength.length() < describe.length()) {
                    maxItemLength = describe;
                }
            }
            // The measuring text size follows the same "2" middle and "3" big types used for the
            // row layout.
            int textSizeDimen = adapter.context.getResources().getDimensionPixelSize(R.dimen.common_text_size_21sp);

            //中
            if ("2".equals(TextSizeManager.textSizeType)) {
                textSizeDimen = adapter.context.getResources().getDimensionPixelSize(R.dimen.common_text_size_21sp_middle);
            } else if ("3".equals(TextSizeManager.textSizeType)) {
                //大
                textSizeDimen = adapter.context.getResources().getDimensionPixelSize(R.dimen.common_text_size_21sp_big);
            }

            int width = DensityUtils.measureTextDp(adapter.context, maxItemLength, textSizeDimen) + DensityUtils.dpToPx(adapter.context, 40.0F);
            // Height is 70 dp per item plus 8 dp, so three items give 218 dp before conversion to
            // pixels.
            int spinHeight = DensityUtils.dpToPx(adapter.context, popupAdapter.getCount() * 70 + 8);


            // The constructor's focusable true is overridden by setFocusable(false) before the
            // popup is shown.
            adapter.itemPopup = new PopupWindow(listView, width, spinHeight, true);
            Drawable bg = ContextCompat.getDrawable(adapter.context, R.drawable.common_card_with_shadow_bg);
            adapter.itemPopup.setBackgroundDrawable(bg);
            adapter.itemPopup.setOutsideTouchable(true);
            adapter.itemPopup.setFocusable(false);

            adapter.itemPopup.setOnDismissListener(new PopupDismissListener(this));

            listView.setOnItemClickListener(new PopupItemClickListener(this, v, popupAdapter, pdto));


            // showAsDropDown places the popup below v's bottom edge, so a y offset of touch y
            // minus row height moves its top to the touch point. Example: height 120 and touch
            // (50, 30) give offsets (50, -90).
            if (adapter.itemPopup != null && !adapter.itemPopup.isShowing()) {
                //原坐标从左上角开始，y轴坐标向下为正，x轴朝向右为正
                adapter.itemPopup.showAsDropDown(v, location[0], location[1] - height);
            }

            // Loading stays on until the popup closes and DelayedMessageThread clears it.
            adapter.listener.setLoading(true);
        }
        return true;
    }
}
