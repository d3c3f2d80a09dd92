/*
 * Shows the activity's popup window beside the tapped view. Taps repeated within 1500 ms are
 * ignored, and nothing happens when popupWindow is null or already showing.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.view.Gravity;
import android.view.View;

import com.jalroria.android.commonlibrary.widget.ViewClickUtil;

class PopupShowClickListener implements View.OnClickListener {
    final DcdxMainActivity activity;

    PopupShowClickListener(DcdxMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {

        if (!ViewClickUtil.isRepeatClick(view, 1500L) && !((this.activity.popupWindow == null) || this.activity.popupWindow.isShowing())) {
            int xy[] = new int[2];
            view.getLocationOnScreen(xy);
            // The popup's right edge meets the view's left edge, with tops aligned: a view at
            // (400, 250) and a popup 300 wide gives (100, 250).
            this.activity.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, xy[0] - this.activity.popupWindow.getWidth(), xy[1]);
        }


    }

}
