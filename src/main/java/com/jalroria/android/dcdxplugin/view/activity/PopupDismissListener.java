/*
 * Reacts to a popup window's dismiss event by calling dismiss on the activity's popupWindow field,
 * which it reads without a null check.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DcdxMainActivity activity;

    PopupDismissListener(DcdxMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        this.activity.popupWindow.dismiss();

    }

}
