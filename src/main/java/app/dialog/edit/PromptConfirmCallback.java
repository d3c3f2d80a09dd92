/*
 * Confirm-dialog task used by EditDialogController.submitSilently. It mirrors the cancel-confirm
 * task but reports through onSearch and holds no context of its own. cancel sends an empty string
 * to onSearch. execute merges the base values with the form input and checks permission for the
 * request key and DCTYPE. It then performs a matching dispatcher action, or picks on success, or
 * passes the check's message to onSearch.
 */
package app.dialog.edit;

import android.app.Activity;
import android.content.ContentValues;

import action.ActionDispatcher;
import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

class PromptConfirmCallback extends AsyncDialogTask {

    final EditDialogController owner;

    PromptConfirmCallback(EditDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void cancel() {
        owner.callback.onSearch("");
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
            // The Activity cast relies on the controller's context.
            actionDispatcher.performAction((Activity) owner.context, actionValues, null, postValues);
        } else {
            if (qxResult.isSuccess()) {
                owner.callback.onPick(owner.baseValues, values);
            } else {
                owner.callback.onSearch(qxResult.getMessage());
            }
        }
    }
}
