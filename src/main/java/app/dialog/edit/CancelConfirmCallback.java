/*
 * Confirm-dialog task that EditDialogController.onConfirm shows when the form's params carry a
 * title but no flag. cancel sends an empty message to the callback. execute merges the base values
 * with the form input, checks permission for the request key and DCTYPE, then lets a matching
 * dispatcher action take over; otherwise it picks on success or shows the check's message.
 */
package app.dialog.edit;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import action.ActionDispatcher;
import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

class CancelConfirmCallback extends AsyncDialogTask {

    final EditDialogController owner;
    final Context context;

    CancelConfirmCallback(EditDialogController owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void cancel() {
        owner.callback.onShowMessage(context, "");
    }

    @Override
    public void execute() {
        ContentValues values = owner.dataSource.getInputValues();
        ContentValues postValues = new ContentValues();
        postValues.putAll(owner.baseValues);
        postValues.putAll(values);
        QxResult qxResult = PAD_PZ_QX_Util.checkPermission(postValues, owner.config.getKey(), postValues.getAsString("DCTYPE"));
        ActionDispatcher actionDispatcher = ActionDispatcher.getInstance();
        ContentValues actionValues = actionDispatcher.findAction(qxResult);
        if (actionValues != null) {
            // The cast uses the controller's context, not the one passed in here, so that context
            // must be an Activity whenever an action matches.
            actionDispatcher.performAction((Activity) owner.context, actionValues, null, postValues);
        } else {
            if (qxResult.isSuccess()) {
                owner.callback.onPick(owner.baseValues, values);
            } else {
                owner.callback.onShowMessage(context, qxResult.getMessage());
            }
        }
    }
}
