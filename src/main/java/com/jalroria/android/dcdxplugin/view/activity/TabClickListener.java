/*
 * Moves the activity's pager to a fixed page index when tapped.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final DcdxMainActivity activity;
    final int pageIndex;

    TabClickListener(DcdxMainActivity activity, int pageIndex)
    {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(View view)
    {
        // Skips the move when pager is null or has no more child views than pageIndex, for example
        // index 3 with 3 children.
        if (!((this.activity.pager == null) || (this.activity.pager.getChildCount() <= this.pageIndex)))
        {
            this.activity.pager.setCurrentItem(this.pageIndex);
        }

        return;
    }
}
