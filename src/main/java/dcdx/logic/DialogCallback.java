/*
 * Receives the edit dialog's events for one request of a DcdxOperateLogic. Selections go straight
 * to the logic's listener. Confirmation either cancels, runs a dispatcher action, performs the
 * operation, or reports a permission denial.
 */
package dcdx.logic;

import android.app.Activity;
import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.operateLibrary.logicManager.baseLogic.OperateLogic;
import com.jalroria.android.operateLibrary.view.dialog.EditCallback;

import action.ActionDispatcher;

import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;

class DialogCallback implements EditCallback {

    final DcdxOperateLogic logic;
    final OperateRequest request;
    /**
     * The working copy built by executeOperate; it is handed to a dispatcher action instead of the
     * confirmed field values.
     */
    final ContentValues values;

    DialogCallback(DcdxOperateLogic logic, OperateRequest request, ContentValues values) {

        this.logic = logic;
        this.request = request;
        this.values = values;
    }

    @Override
    public void onSelect(ContentValues values) {
        // Uses the listener stored in the logic. It is set on this path, since executeOperate only
        // runs when a listener exists.
        this.logic.listener.updateValues(values);
    }

    @Override
    public void onConfirm(ContentValues fieldValues, ContentValues extraValues) {
        // Only both maps being null counts as a cancel; the CANCEL result has no key, so it
        // reaches the listener.
        if (fieldValues == null && extraValues == null) {
            OperateResult result = new OperateResult();
            result.setResultType(OperateLogic.OperateResultType.CANCEL);
            result.setSourceValues(request.getSourceValues());
            result.setResultValues(request.getSourceValues());
            logic.dispatchResult(request, result);
        } else {
            String dcType = fieldValues.getAsString("DCTYPE");
            // Permission uses DCTYPE from the confirmed field values, not from the stored working
            // copy.
            QxResult qx = PAD_PZ_QX_Util.checkPermission(fieldValues, request.getKey(), dcType);
            ActionDispatcher dispatcher = ActionDispatcher.getInstance();
            ContentValues resolvedAction = dispatcher.findAction(qx);
            if (resolvedAction != null) {
                dispatcher.performAction((Activity) logic.context, resolvedAction, this.logic, values);
            } else {
                if (qx.isSuccess()) {
                    // Confirmed extras are merged into the request's extras, overriding matching
                    // keys, before performOperate runs without a view.
                    this.request.getExtraValues().putAll(extraValues);
                    logic.performOperate(request);
                } else {
                    String error = qx.getMessage();
                    OperateResult result = new OperateResult();
                    result.setResultType(OperateLogic.OperateResultType.CANCEL);
                    result.setSourceValues(request.getSourceValues());
                    result.setResultValues(request.getSourceValues());
                    result.setErrorText(error);
                    logic.dispatchResult(request, result);
                }
            }
        }
    }
}
