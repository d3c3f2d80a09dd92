/*
 * Click listener whose only action is to dismiss the SignPreviewDialog it was built with.
 */
package com.jalroria.android.mireNorLibrary.view.sign;

import android.view.View;

/**
 * Close button of the preview dialog.
 */
class ClosePreviewListener implements View.OnClickListener
{
    final SignPreviewDialog owner;

    ClosePreviewListener(SignPreviewDialog owner) { this.owner = owner; }

    @Override
    public void onClick(View v)
    {
        owner.dismiss();
    }
}
