/*
 * Click listener bound to a DcdxMainActivity whose onClick is empty, so a click on a view it is
 * set on runs no code.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {
    final DcdxMainActivity activity;

    MainActivityClickListener(DcdxMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    }

}
