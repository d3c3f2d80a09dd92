/*
 * Runs configured DCDX operate steps for a record, either directly or through a permission check,
 * an action dispatcher and an edit dialog. startOperate and startOperateWithView build an
 * OperateRequest from the record, key, description and non-blank extras. They hand it to operate
 * or operateWithView, which store the listener. Without a listener, runOperate reloads the record
 * and runs the prepared configurations. With one, executeOperate reloads it and shows the dialog
 * when edit fields exist, or else checks permission and performs the operation. dispatchResult
 * chains a follow-up request when a result carries a key and otherwise notifies the shared
 * listener.
 */
package dcdx.logic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.zaldaro.DcdxService;
import app.zaldaro.DcdxStatusService;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.operateLibrary.logicManager.baseLogic.OperateLogic;
import com.jalroria.android.operateLibrary.view.dialog.BaseDcdxOperateEditDialog;

import action.ActionDispatcher;

import dcdx.model2.OperateConfig;
import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Runs configured operate steps for a DCDX record. It reloads the record, checks permission, opens
 * an edit dialog when edit fields exist, and reports through the listener it keeps.
 */
public abstract class DcdxOperateLogic extends OperateLogic {

    /**
     * Shared across calls. It is replaced only when a non-null observer is passed to operate or
     * operateWithView, and is read later by dispatchResult and by DialogCallback.onSelect.
     */
    OperateListener listener;

    /**
     * Cast to Activity whenever the dispatcher performs an action, so an Activity must be set
     * through setContext before such a call.
     */
    protected Context context;

    DcdxService dataService = new DcdxService();

    DcdxStatusService recordService = new DcdxStatusService();

    public DcdxOperateLogic() {


    }

    /**
     * When StringUtils.isEmpty holds for DCTYPE, no query runs and the answer stays true. Otherwise it
     * is true only if edit fields exist for that type and key.
     */
    private boolean hasEditFields(ContentValues values,String key) {
        boolean has = true;

        String dcType = values.getAsString("DCTYPE");
        if (!StringUtils.isEmpty(dcType)) {
            List<ContentValues> list = dataService.queryEditFields(dcType,key);

            if (list == null || list.size() <= 0) has = false;
        }
        return has;
    }

    /**
     * When the reset field and value arrays are both non-empty and equally long, returns a copy of
     * values with each field set to the value at the same index; otherwise returns the same map.
     * Fields [A, B] with values [2, 0] give a copy holding A=2 and B=0, while two fields with one
     * value leave values unchanged.
     */
    private static ContentValues mergeValues(OperateConfig config, ContentValues values) {
        if (config.getResetFields().length > 0 && config.getResetVal().length > 0 && config.getResetFields().length==config.getResetVal().length) {
            ContentValues vals = new ContentValues();
            vals.putAll(values);
            for (int i = 0; i < config.getResetFields().length; i++) {
                vals.put(config.getResetFields()[i], config.getResetVal()[i]);
            }
            return vals;
        } else {
            return values;
        }
    }

    /**
     * Called by executeOperate only when edit fields exist; the returned dialog gets initData with
     * a DialogCallback before showDialog receives it.
     */
    public abstract BaseDcdxOperateEditDialog createDialog();

    public abstract void showDialog(BaseDcdxOperateEditDialog dialog);

    /**
     * Reloads the record with queryDcdx and merges it into the request's own source map, then runs
     * whatever prepareOperate returns. Any exception, from the reload onward, is turned into the
     * result of failedResult instead of propagating.
     */
    public OperateResult runOperate(OperateRequest request) {

        OperateResult result;

        try {
            request.getSourceValues().putAll(recordService.queryDcdx(request.getSourceValues(), true));

            Map<String, List<OperateConfig>> aims = prepareOperate(request);

            result = runOperations(request,aims);
        } catch (Exception e) {
            result = failedResult(request, e);
        }

        return result;
    }

    /**
     * The target text becomes the request description, which dispatchResult later passes on to any
     * chained request; the view goes to performOperateWithView.
     */
    public void startOperateWithView(ContentValues dcdx, final String key, final String target, ContentValues values, View v, OperateListener observer) {

        OperateRequest main = new OperateRequest();

        main.setSourceValues(dcdx);
        main.setKey(key);
        // Only entries accepted by StringUtils.isNotBlank are copied. The caller's map is left unchanged.
        ContentValues extraValues = new ContentValues();
        for (String k : values.keySet()) {
            if (StringUtils.isNotBlank(values.getAsString(k)))
                extraValues.put(k, values.getAsString(k));
        }
        main.setExtraValues(extraValues);

        main.setDescription(target);

        this.operateWithView(main, v, observer);
    }

    /**
     * Builds the request the same way as startOperateWithView but ends in operate, so no view
     * reaches the operation.
     */
    public void startOperate(ContentValues dcdx, final String key, final String target, ContentValues values, OperateListener observer) {

        OperateRequest main = new OperateRequest();

        main.setSourceValues(dcdx);
        main.setKey(key);
        ContentValues extraValues = new ContentValues();
        for (String k : values.keySet()) {
            if (StringUtils.isNotBlank(values.getAsString(k)))
                extraValues.put(k, values.getAsString(k));
        }
        main.setExtraValues(extraValues);

        main.setDescription(target);

        this.operate(main, observer);
    }


    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Starts the next request from a previous result: its result values become the source, its key
     * becomes the operate key, and the extras are empty. The null observer keeps the stored
     * listener, so the end of the chain reports to the original caller.
     */
    public void continueOperate(OperateResult result, String target) {
        OperateRequest main = new OperateRequest();
        main.setSourceValues(result.getResultValues());
        main.setKey(result.getKey());
        main.setExtraValues(new ContentValues());
        main.setDescription(target);

        operate(main, null);
    }

    /**
     * A null observer keeps the previously stored listener. Exceptions from executeOperate are
     * printed and passed to failedResult, and the elapsed milliseconds are logged under the
     * TestTime tag.
     */
    public void operateWithView(OperateRequest request, View view, OperateListener observer) {
        if (observer != null) listener = observer;

        if (listener == null) {
            runOperate(request);
        } else {
            try {
                long startTimeTest = System.currentTimeMillis();
                executeOperate(request, view);
                long endTimeTest = System.currentTimeMillis();
                Log.i("TestTime","ensureOperateAimsAndExecute总"+ String.valueOf(endTimeTest - startTimeTest));
            } catch (Exception e) {
                e.printStackTrace();
                failedResult(request, e);
            }
        }
    }

    /**
     * Order matters: the record is reloaded first, then the working copy is built, then either the
     * dialog path or the permission path is chosen. Checked exceptions propagate to operate or
     * operateWithView.
     */
    private void executeOperate(OperateRequest request, View view) throws Exception{
        request.getSourceValues().putAll(recordService.queryDcdx(request.getSourceValues(), true));
        // Working copy built from the record values first, then the extras, so an extra with the
        // same key overrides the record value without touching the request's source map.
        ContentValues source = new ContentValues();
        source.putAll(request.getSourceValues());
        // Later steps call putAll on the extras, so a null map is replaced by an empty one.
        if (request.getExtraValues() == null) {
            request.setExtraValues(new ContentValues());
        }
        source.putAll(request.getExtraValues());
        String dcdxId = source.getAsString("DCID");
        String dcType = source.getAsString("DCTYPE");
        boolean hasEditFields = hasEditFields(source,request.getKey());
        // Raised after hasEditFields has already queried; the caller's catch turns it into a failure.
        if (StringUtils.isEmpty(dcdxId)) {
            throw new Exception("配置有误,需要调查入口配置");
        }

        if (!hasEditFields) {
            // Extras are put over the computed values, so caller input wins. Computed {A=1, B=2}
            // with extras {B=9} gives {A=1, B=9}, which is then copied into both the extras and
            // the working copy.
            ContentValues vals = dataService.computeFieldValues(dcType, dcdxId,request.getKey());
            vals.putAll(request.getExtraValues());
            request.getExtraValues().putAll(vals);
            source.putAll(vals);

            // Permission is checked against the merged working copy, including the computed
            // fields.
            QxResult qx = PAD_PZ_QX_Util.checkPermission(source, request.getKey(), dcType);
            long startTimeTest = System.currentTimeMillis();
            ActionDispatcher dispatcher = ActionDispatcher.getInstance();
            // A resolved action takes precedence over both the success path and the denial path;
            // it receives this logic and the working copy.
            ContentValues resolvedAction = dispatcher.findAction(qx);
            if (resolvedAction != null) {
                dispatcher.performAction((Activity) context, resolvedAction, this, source);
            } else {
                if (qx.isSuccess()) {
                    performOperateWithView(request, view);
                    long endTimeTest = System.currentTimeMillis();
                    Log.i("TestTime","executetOperate"+ String.valueOf(endTimeTest - startTimeTest));
                } else {
                    // Denial yields a CANCEL result that uses the source values as both source and
                    // result and carries the permission message. It sets no key, so dispatchResult
                    // sends it to the listener instead of chaining.
                    String error = qx.getMessage();
                    OperateResult result = new OperateResult();
                    result.setResultType(OperateLogic.OperateResultType.CANCEL);
                    result.setSourceValues(request.getSourceValues());
                    result.setResultValues(request.getSourceValues());
                    result.setErrorText(error);
                    dispatchResult(request, result);
                }
            }
        } else {
            // The callback keeps the working copy, so a later action receives the merged values.
            BaseDcdxOperateEditDialog dialog = createDialog();
            dialog.initData(request, new DialogCallback(this, request, source));
            showDialog(dialog);
        }
    }

    /**
     * Follows the same flow as operateWithView, but without a view.
     */
    public void operate(OperateRequest request, OperateListener observer) {
        if (observer != null) listener = observer;

        if (listener == null) {
            runOperate(request);
        } else {
            try {
                long startTimeTest = System.currentTimeMillis();
                executeOperate(request, null);
                long endTimeTest = System.currentTimeMillis();
                Log.i("TestTime","ensureOperateAimsAndExecute总"+ String.valueOf(endTimeTest - startTimeTest));
            } catch (Exception e) {
                e.printStackTrace();
                failedResult(request, e);
            }
        }
    }

    @Override
    protected void dispatchResult(OperateRequest request, OperateResult result) {
        long startTimeTest = System.currentTimeMillis();

        // A null result or a key rejected by StringUtils.isNotEmpty goes to the listener, so it must be
        // set by then. A key accepted by StringUtils.isNotEmpty chains instead.
        if (result != null && StringUtils.isNotEmpty(result.getKey())) {
            // The chained request keeps this request's description, and continueOperate passes no
            // observer, so the stored listener still gets the final result.
            continueOperate(result, request.getDescription());
        } else {
            listener.onResult(request, result);
            long endTimeTest = System.currentTimeMillis();
            Log.i("TestTime","BaseDcdxOperateLogic_operateResult"+ String.valueOf(endTimeTest - startTimeTest));
        }
    }

    // Every screen field has the form "TB_PDA_DCDX.<column>"; all conditions must hold
    @Override
    public boolean checkCondition(OperateConfig aim, OperateRequest request) {
        // Starts true, so a config with no screening data matches.
        boolean matched = true;
        ContentValues source = new ContentValues();
        source.putAll(request.getSourceValues());
        // A null extras map adds nothing; otherwise extras override record values of the same
        // name.
        if (request.getExtraValues() == null) {
            source.putAll(new ContentValues());
        } else {
            source.putAll(request.getExtraValues());
        }
        try {
            String[] fields = aim.getScreenFields();
            String[] types = aim.getScreenTypes();
            String[] vals = aim.getScreenVal();
            // The product is zero when any array is empty, which skips screening and leaves the
            // match true. A null array throws here, and the catch yields false.
            if (fields.length * types.length * vals.length != 0) {
                // Fields, types and values are paired by index, up to the length of the shortest
                // array.
                for (int i = 0; i < fields.length && i < types.length && i < vals.length; i++) {
                    // The dot is escaped for the regex split. "TB_PDA_DCDX.DCID" gives table
                    // TB_PDA_DCDX and column DCID; a name with no dot fails the condition, and any
                    // parts past the second are ignored.
                    String[] parts = fields[i].split("\\.");
                    String type = types[i];
                    String val = vals[i];
                    if (parts.length < 2) {
                        return false;
                    }
                    String table = parts[0];
                    String field = parts[1];
                    if (!StringUtils.equals("TB_PDA_DCDX", table)) {
                        return false;
                    }
                    // A column missing from the source reaches evaluateCondition as null.
                    if (!evaluateCondition(source.getAsString(field), type, val)) {
                        return false;
                    }
                }
                return matched;
            }
        } catch (Exception e) {
            e.printStackTrace();
            matched = false;
        }
        return matched;
    }

    @Override
    protected boolean executeSingleOperate(OperateRequest request, OperateConfig aim, OperateResult result, AppDatabase db) throws Exception {
        // Reset values are applied before the step runs; when resets apply, the request's source
        // map is replaced by the merged copy.
        request.setSourceValues(mergeValues(aim, request.getSourceValues()));
        boolean resultFlag = true;
        // Codes 1 to 8 and 10 are handled. Any other code throws, and a null code throws
        // NullPointerException from the String switch.
        switch (aim.getOperateType()) {
            case "1":
                resultFlag = dataService.insertDcdxIfAbsent(request, result,db);
                break;
            case "2":
                resultFlag = dataService.updateDcdxWithValues(request, aim, result,db);
                break;
            case "3":
                resultFlag = dataService.deleteDcdxData(request,db);
                break;
            case "4":
                resultFlag = dataService.updateDcdxStatus(request, result, db);
                break;
            case "5":
                resultFlag = dataService.insertDcdx(request, result, db);
                break;
            case "6":
                resultFlag = dataService.insertCognateRecords(request, result,db);
                break;
            case "7":
                resultFlag = dataService.runOperateSql(request, aim, result, db);
                break;
            case "8":
                resultFlag = dataService.updateDcdx(request, result, db);
                break;
            case "10":
                resultFlag = dataService.queryOperate(request, aim, result,db);
                break;

            default:
                throw new Exception("操作类型配置缺失");
        }
        // Only successful steps are appended to the result log.
        if (resultFlag) {
            result.appendLog(aim);
        }
        return resultFlag;
    }
}
