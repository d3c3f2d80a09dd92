/*
 * Opens the bound row through the activity when tapped, then dismisses the activity's popup if one
 * exists.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.content.ContentValues;
import android.view.View;

class ValueSelectClickListener implements View.OnClickListener {
    final DcdxMainActivity activity;
    final ContentValues values;

    ValueSelectClickListener(DcdxMainActivity activity, ContentValues values)
    {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void onClick(View view)
    {
        // Runs first, so the popup closes only after openFromValues returns.
        this.activity.openFromValues(this.values);
        if (this.activity.popupWindow != null)
        {
            this.activity.popupWindow.dismiss();
        }

        return;

    }

}
