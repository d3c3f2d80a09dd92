/*
 * Same confirm-dialog callback as ConfirmDialogTask, built by performOperateWithView with an extra
 * view. execute passes the view to ViewClickUtil.isFastClick, then runs the operations and
 * dispatches the result; cancel dispatches a CANCEL result. A failure in the run or in the
 * dispatch is reported as a FILED result through dispatchResult.
 */
package com.jalroria.android.operateLibrary.logicManager.baseLogic;

import android.util.Log;
import android.view.View;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;
import com.jalroria.android.operateLibrary.logicManager.baseLogic.OperateLogic.OperateResultType;
import com.jalroria.android.commonlibrary.widget.ViewClickUtil;

import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;

import java.util.Map;

class ViewConfirmDialogTask extends AsyncDialogTask {
    final OperateLogic logic;

    final View view;

    final OperateRequest request;

    final Map operateMap;

    ViewConfirmDialogTask(OperateLogic viewOperateLogic, View view, OperateRequest request, Map operateMap) {
        this.logic = viewOperateLogic;
        this.view = view;
        this.request = request;
        this.operateMap = operateMap;
    }

    @Override
    public void cancel() {
        // Nothing ran, so the result values repeat the source values.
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
            // The view may be null, in which case the call is skipped. The run goes ahead whatever
            // the call returns.
            if (view != null) ViewClickUtil.isFastClick(view);
            operateResult = logic
                    .runOperations(request,
                            operateMap);
            long start = System.currentTimeMillis();
            logic.dispatchResult(request,
                    operateResult);
            long end = System.currentTimeMillis();
            Log.i("TestTime", "AlertDialog_execute()operateResult" + String.valueOf(end - start));
        } catch (Exception e) {
            // A result exists here only if dispatchResult threw, and it is then dispatched again
            // as FILED.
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
