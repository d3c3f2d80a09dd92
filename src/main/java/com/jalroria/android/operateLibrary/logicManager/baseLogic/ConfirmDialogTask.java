/*
 * Confirm-dialog callback for OperateLogic.performOperate. It keeps the request and the prepared
 * CAN/NEXT map. When the user confirms, execute runs the operations and hands the result to the
 * logic's dispatchResult; cancel dispatches a CANCEL result instead. Nothing runs until the dialog
 * calls one of these two methods.
 */
package com.jalroria.android.operateLibrary.logicManager.baseLogic;

import android.util.Log;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;
import com.jalroria.android.operateLibrary.logicManager.baseLogic.OperateLogic.OperateResultType;

import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;

import java.util.Map;

class ConfirmDialogTask extends AsyncDialogTask {
    final OperateLogic logic;

    final OperateRequest request;

    final Map operateMap;

    ConfirmDialogTask(OperateLogic logic, OperateRequest request, Map operateMap) {
        this.logic = logic;
        this.request = request;
        this.operateMap = operateMap;
    }

    @Override
    public void cancel() {
        // Nothing ran, so the source values and the result values are both the request's source
        // values.
        OperateResult cancelResult = new OperateResult();
        cancelResult.setResultType(OperateResultType.CANCEL);
        cancelResult.setSourceValues(request.getSourceValues());
        cancelResult.setResultValues(request.getSourceValues());
        logic.dispatchResult(request, cancelResult);

    }


    @Override
    public void execute() {
        OperateResult operateResult = null;
        try {
            operateResult = logic
                    .runOperations(request, operateMap);
            // Only the dispatch is timed, not the run.
            long start = System.currentTimeMillis();
            logic.dispatchResult(request,
                    operateResult);
            long end = System.currentTimeMillis();
            Log.i("TestTime", "AlertDialog_execute()operateResult" + String.valueOf(end - start));
        } catch (Exception e) {
            // This is null when runOperations threw. If dispatchResult threw instead, the same
            // result is marked FILED and dispatched a second time.
            if (operateResult == null) {
                operateResult = new OperateResult();
            }
            operateResult.setResultType(OperateResultType.FILED);
            operateResult.setSourceValues(request.getSourceValues());
            operateResult.setResultValues(request.getSourceValues());
            logic.dispatchResult(request,
                    operateResult);
        }

    }
}
