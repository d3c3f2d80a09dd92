/*
 * Clears the activity's opening flag and dismisses its loading view when run; ReportEntryCallback
 * hands it as the close task of its permission-denied dialog.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

class ExecuteCallback extends AsyncDialogTask {
    final ReportEntryCallback owner;

    ExecuteCallback(ReportEntryCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void execute()
    {
        this.owner.activity.opening = false;
        this.owner.activity.dismissLoading();
    }

}
