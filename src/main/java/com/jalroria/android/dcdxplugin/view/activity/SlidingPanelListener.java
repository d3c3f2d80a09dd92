/*
 * Ties the activity's drawer state to its toolbar and cover. Opening the drawer disables the
 * filter, search and add buttons and shows a focusable cover; closing it reverses both. The
 * popupShowing flag mirrors the open state. After a close, if searchOpen is set and the activity's
 * DCID is JZWCC, the listener clears searchOpen and reloads the data.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class SlidingPanelListener implements DrawerLayout.DrawerListener {
    final DcdxMainActivity mDcdxMainActivity;

    SlidingPanelListener(DcdxMainActivity activity)
    {
        this.mDcdxMainActivity = activity;
    }

    /**
     * Disables the filter, search and add buttons and shows the cover, marking
     * popupShowing true.
     */
    @Override
    public void onDrawerOpened(View view)
    {
        this.mDcdxMainActivity.filterButton.setEnabled(false);
        this.mDcdxMainActivity.searchButton.setEnabled(false);
        this.mDcdxMainActivity.addButton.setEnabled(false);
        this.mDcdxMainActivity.coverImage.setVisibility(View.VISIBLE);
        this.mDcdxMainActivity.coverImage.setFocusable(true);
        this.mDcdxMainActivity.popupShowing = true;
    }

    @Override
    public void onDrawerSlide(View view, float offset)
    {
    }

    @Override
    public void onDrawerStateChanged(int index)
    {
    }

    /**
     * Reverses onDrawerOpened(View).
     */
    @Override
    public void onDrawerClosed(View view)
    {
        this.mDcdxMainActivity.filterButton.setEnabled(true);
        this.mDcdxMainActivity.searchButton.setEnabled(true);
        this.mDcdxMainActivity.addButton.setEnabled(true);
        this.mDcdxMainActivity.coverImage.setVisibility(View.GONE);
        this.mDcdxMainActivity.coverImage.setFocusable(false);
        this.mDcdxMainActivity.popupShowing = false;

        // searchOpen is tested first, so intentValues is read only when a search was open; in that
        // case intentValues must be non-null.
        if (this.mDcdxMainActivity.searchOpen && "JZWCC".equals(this.mDcdxMainActivity.intentValues.getAsString("DCID"))) {
            // Reset before refreshData, so a later close refreshes again only if searchOpen is set
            // anew.
            this.mDcdxMainActivity.searchOpen = false;
            this.mDcdxMainActivity.refreshData();
        }
    }

}
