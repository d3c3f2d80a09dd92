/*
 * Closes a guide dialog through the base closer, then nulls the activity's guideDialog so the
 * activity stops holding the dismissed dialog.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import com.jalroria.android.commonlibrary.guide.CustomGuideDialog;

import app.dialog.AbstractGuideDialogCloser;

class GuideDismissListener extends AbstractGuideDialogCloser {
    final DcdxMainActivity activity;

    GuideDismissListener(DcdxMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void dismissGuide(CustomGuideDialog dialog)
    {
        super.dismissGuide(dialog);
        // Runs after the base closer, so guideDialog still points at the dialog while it is being
        // dismissed.
        this.activity.guideDialog = null;
        return;
    }

}
