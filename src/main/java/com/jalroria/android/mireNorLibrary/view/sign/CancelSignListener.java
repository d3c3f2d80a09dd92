package com.jalroria.android.mireNorLibrary.view.sign;

import android.view.View;

/**
 * Cancel button of the draw dialog: closes it without saving.
 */
class CancelSignListener implements View.OnClickListener
{
    final SignDrawDialog owner;

    CancelSignListener(SignDrawDialog owner) { this.owner = owner; }

    @Override
    public void onClick(View v)
    {
        owner.dismiss();
    }
}
