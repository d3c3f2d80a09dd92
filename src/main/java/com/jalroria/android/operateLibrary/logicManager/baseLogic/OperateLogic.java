/*
 * Runs configured database operations for a request. performOperate or performOperateWithView
 * first calls prepareOperate, which loads the configs for the request's DCTYPE and key and keeps
 * those that pass checkCondition. It splits them into the CAN list and the type "9" NEXT list and
 * stores the confirm prompt through request.setTarget. A non-empty prompt shows a dialog whose
 * task later calls runOperations; an empty prompt runs at once. Every outcome, including failures
 * and cancels, reaches the subclass through dispatchResult.
 */
package com.jalroria.android.operateLibrary.logicManager.baseLogic;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.View;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.log.LoggerRegistry;
import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

import app.zaldaro.DcdxService;
import app.zaldaro.OperateQuery;

import dcdx.model2.OperateConfig;
import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Subclasses supply the dialog, the condition test, the single-step execution, error display and
 * result delivery.
 */
public abstract class OperateLogic {

    /**
     * How an operate run ended: CONFIRM when every step succeeded, UPDATA_INSERT when that run
     * held a type "10" step, FILED when a step failed, NULL when no step matched, CANCEL when the
     * confirm dialog or the permission check stopped it.
     */
    public enum OperateResultType {
        CONFIRM, CANCEL, NULL, FILED, UPDATA_INSERT
    }

    /**
     * Receives the request description as title and the built prompt as target. The returned
     * dialog is shown and is not cancelled by outside touches.
     */
    protected abstract AlertDialog createDialog(String title, String target, AsyncDialogTask dialogTask);


    /**
     * Decides per config whether it applies; a rejected config adds neither steps nor prompt text.
     */
    protected abstract boolean checkCondition(OperateConfig config, OperateRequest request);

    /**
     * Returns true when the step succeeded and may write into result. An exception here aborts the
     * loop in runOperations.
     */
    protected abstract boolean executeSingleOperate(OperateRequest request, OperateConfig config, OperateResult result, AppDatabase database) throws Exception;

    protected abstract void dispatchResult(OperateRequest request, OperateResult result);


    /**
     * Passes the exception message to showError and builds a FILED result whose result values
     * equal the source values.
     */
    protected OperateResult failedResult(OperateRequest request, Exception exception) {
        showError(exception.getMessage());
        OperateResult operateResult = new OperateResult();
        operateResult.setResultType(OperateResultType.FILED);
        operateResult.setSourceValues(request.getSourceValues());
        operateResult.setResultValues(request.getSourceValues());
        return operateResult;
    }

    /**
     * Returns true when formatValue passes the test. = and != compare strings. IN and NOTIN split
     * test on '|', so "B" against "A|B|C" passes IN and fails NOTIN. Any other operator parses
     * both sides as ints: ">=" with "5" and "3" passes, and a blank or non-numeric side fails. An
     * unrecognised operator with two parseable ints passes.
     */
    protected boolean evaluateCondition(String formatValue, String operate, String test) {
        if ("=".equals(operate)) {
            if (!formatValue.equals(test)) {

                return false;
            }
        } else if ("!=".equals(operate)) {
            if (formatValue.equals(test)) {

                return false;
            }
        } else if ("IN".equals(operate)) {
            String[] temps = test.split("\\|");
            boolean in = false;
            for (String temp : temps) {
                if (formatValue.equals(temp)) {
                    in = true;
                    break;
                }
            }
            if (!in) {
                return false;
            }
        } else if ("NOTIN".equals(operate)) {
            String[] temps = test.split("\\|");
            boolean in = true;
            for (String temp : temps) {
                if (formatValue.equals(temp)) {
                    in = false;
                    break;
                }
            }
            if (!in) {
                return false;
            }
        } else {
            int i = 0;
            int j = 0;
            // If parsing fails, i and j stay 0 and the comparisons may pass, but this flag still
            // forces false below.
            boolean parsed = false;
            if (StringUtils.isNotBlank(test) && StringUtils.isNotBlank(formatValue)) {
                try {
                    i = Integer.parseInt(formatValue);
                    j = Integer.parseInt(test);
                    parsed = true;
                } catch (Exception e) {
                }
            }
            if (">=".equals(operate)) {

                if (i < j) return false;
            } else if (">".equals(operate)) {
                if (i <= j) return false;
            } else if ("<=".equals(operate)) {
                if (i > j) return false;

            } else if ("<".equals(operate)) {
                if (i >= j) return false;
            }
            if (!parsed) {
                return false;
            }
        }
        return true;
    }

    /**
     * prepareOperate must run first, because it sets the target that decides between showing the
     * dialog and running at once. Any exception from preparing or running becomes a FILED result
     * via failedResult.
     */
    public void performOperate(final OperateRequest request) {
        try {
            final Map<String, List<OperateConfig>> operateMap = prepareOperate(request);
            if (StringUtils.isNotEmpty(request.getTarget())) {
                AlertDialog dialog = createDialog(request.getDescription(), request.getTarget(), new ConfirmDialogTask(OperateLogic.this, request, operateMap));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            } else {
                dispatchResult(request, runOperations(request, operateMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispatchResult(request, failedResult(request, e));
        }

    }

    /**
     * The result type is NULL when there are no CAN steps, CONFIRM or UPDATA_INSERT when every
     * step returned true, and FILED otherwise. For example, three steps with two returning true
     * give FILED. The first value of the first NEXT config becomes the result key even when no
     * step runs.
     */
    protected OperateResult runOperations(OperateRequest request, Map<String, List<OperateConfig>> operateMap) throws Exception {
        OperateResult resultModel = new OperateResult();
        resultModel.setSourceValues(request.getSourceValues());
        // Steps that produce a record replace these; a delete (type "3") leaves the record it removed.
        resultModel.setResultValues(request.getSourceValues());

        List<OperateConfig> operates = operateMap.get("CAN");
        List<OperateConfig> retrys = operateMap.get("NEXT");
        if (retrys != null && retrys.size() > 0) {
            String nextSql = retrys.get(0).getOperateVals()[0];
            if (StringUtils.isNotEmpty(nextSql)) {
                resultModel.setKey(nextSql);
            }
        }
        if (operateMap == null || operates == null || operates.size() <= 0) {
            resultModel.setResultType(OperateResultType.NULL);
            resultModel.setResultValues(request.getSourceValues());
            return resultModel;
        }
        long excucteSuccessTotalCount = 0L;
        AppDatabase database = AppDatabase.getInstance();
        // Joins a transaction already open on the database. Only when it opened the transaction
        // itself does it mark success and end it.
        final boolean inTransaction = database.isInTransaction();
        if (!inTransaction) {
            database.beginTransaction();
        }
        try {
            boolean isUpDtaInsert = false;

            try {
                for (OperateConfig operate : operates) {
                    if ("10".equals(operate.getOperateType())) {
                        isUpDtaInsert = true;
                    }
                    if (executeSingleOperate(request, operate, resultModel, database)) {
                        // Among successful steps, a type "3" step without reset values marks the
                        // result succeeded, and any step with reset values marks it retryable.
                        if (operate.getOperateType().equals("3") && operate.getResetVal().length <= 0) {
                            resultModel.setSucceeded(true);
                        }
                        if (operate.getResetVal().length >= 1) {
                            resultModel.setRetryable(true);
                        }
                        excucteSuccessTotalCount++;
                    } else {
                        LoggerRegistry.trace("OPERATE", " START_TYPE : " + request.getKey() + " OPERATE TYPE:" +
                                operate.getOperateType() + " SQL:" + operate.getOperateSql());
                    }
                }
                // A step that returns false fails the run too, so its transaction is not committed.
                if (!inTransaction && excucteSuccessTotalCount == operates.size()) {
                    database.setTransactionSuccessful();
                }
            } catch (Exception ex) {
                // Inside a caller's transaction the exception propagates, so the caller decides
                // what happens. Otherwise it is printed, and the short success count yields FILED.
                if (inTransaction) throw ex;
                ex.printStackTrace();
            }

            if (excucteSuccessTotalCount == operates.size()) {
                resultModel.setResultType(OperateResultType.CONFIRM);
                if (isUpDtaInsert) {
                    resultModel.setResultType(OperateResultType.UPDATA_INSERT);
                }
            } else {
                resultModel.setResultType(OperateResultType.FILED);
            }

        } finally {
            if (!inTransaction) {
                database.endTransaction();
            }
        }
        return resultModel;
    }

    /**
     * Same flow as performOperate, but the dialog task also carries the view.
     */
    protected void performOperateWithView(final OperateRequest request, final View view) {
        try {
            final Map<String, List<OperateConfig>> operateMap = prepareOperate(request);
            if (StringUtils.isNotEmpty(request.getTarget())) {
                AlertDialog dialog = createDialog(request.getDescription(), request.getTarget(), new ViewConfirmDialogTask(OperateLogic.this, view, request, operateMap));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                dispatchResult(request, runOperations(request, operateMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispatchResult(request, failedResult(request, e));
        }

    }

    protected abstract void showError(String message);

    /**
     * Extra values are merged over the source values, so on a shared key the extra value wins. An
     * empty request DcType loads configs by DCTYPE and key through DcdxService; otherwise
     * OperateQuery also filters by that type.
     */
    protected Map<String, List<OperateConfig>> prepareOperate(OperateRequest request) {
        Map<String, List<OperateConfig>> operateMap = new HashMap<String, List<OperateConfig>>();
        List<OperateConfig> operates = new ArrayList<OperateConfig>();
        List<OperateConfig> retrys = new ArrayList<OperateConfig>();
        ContentValues sourceValues = new ContentValues();
        sourceValues.putAll(request.getSourceValues());
        if (request.getExtraValues() != null) {
            sourceValues.putAll(request.getExtraValues());
        }
        String dcType = sourceValues.getAsString("DCTYPE");

        String startType = request.getKey();
        String operateType = request.getDcType();
        List<OperateConfig> query = null;
        if (StringUtils.isEmpty(operateType))
            query = new DcdxService().loadOperates(dcType, startType);
        else query = new OperateQuery().queryOperates(dcType, startType, operateType);

        String targetPrompt = "";
        for (OperateConfig matchedConfig : query) {
            if (checkCondition(matchedConfig, request)) {
                if (StringUtils.isNotEmpty(matchedConfig.getConfirmHint())) {
                    // The hints of all matching configs are joined without a separator into one
                    // prompt.
                    targetPrompt += matchedConfig.getConfirmHint();
                }
                if (StringUtils.equals("9", matchedConfig.getOperateType())) {
                    retrys.add(matchedConfig);
                } else {
                    operates.add(matchedConfig);
                }
            }
        }

        operateMap.put("CAN", operates);
        operateMap.put("NEXT", retrys);
        // Kept before substitution so a RUNSQL prompt can bind values as SQL arguments instead of
        // pasting them into the text.
        String promptTemplate = targetPrompt;
        // Replace "@key" placeholders in the prompt with the request's values.
        for (String key : sourceValues.keySet()) {
            // Stops as soon as no '@' is left. A null or empty value replaces its placeholder with
            // nothing.
            if (targetPrompt.contains("@")) {
                String replaceText = "";

                if (StringUtils.isNotEmpty(sourceValues.getAsString(key))) {
                    replaceText = sourceValues.getAsString(key);
                }
                if (targetPrompt.contains("@" + key)) {
                    targetPrompt = targetPrompt.replace("@" + key, replaceText);
                }
            } else {
                break;
            }
        }
        // A prompt starting with RUNSQL^ is a query: the first column of its first row becomes the
        // prompt. If the query returns no row, the substituted text stays.
        if (targetPrompt.startsWith("RUNSQL^")) {
            List<String> sqlArgs = new ArrayList<String>();
            String sql = bindSqlPlaceholders(promptTemplate.replace("RUNSQL^", ""), sourceValues, sqlArgs);
            ContentValues resultss = AppDatabase.getInstance().queryFirstRow(sql,
                    sqlArgs.isEmpty() ? null : sqlArgs.toArray(new String[sqlArgs.size()]));
            if (resultss != null && resultss.size() > 0) {
                targetPrompt = resultss.getAsString(resultss.keySet()
                        .iterator().next());
            }
        }
        // performOperate reads this target right after this method returns.
        request.setTarget(targetPrompt);
        return operateMap;

    }

    public static String bindSqlPlaceholders(String sql, ContentValues values, List<String> args) {
        StringBuilder out = new StringBuilder();
        boolean quoted = false;
        int i = 0;
        while (i < sql.length()) {
            char c = sql.charAt(i);
            if (c == '\'') {
                // Each single quote flips the state, so a doubled '' inside a literal leaves it
                // unchanged.
                quoted = !quoted;
                out.append(c);
                i++;
                continue;
            }
            if (c == '@') {
                String key = null;
                for (String candidate : values.keySet()) {
                    // The longest key that follows the '@' wins, so @IDX is not taken for @ID. An
                    // '@' matching no key is copied as is.
                    if (candidate != null && candidate.length() > 0 && sql.startsWith(candidate, i + 1)
                            && (key == null || candidate.length() > key.length())) {
                        key = candidate;
                    }
                }
                if (key != null) {
                    String value = StringUtils.isNotEmpty(values.getAsString(key)) ? values.getAsString(key) : "";
                    int end = i + 1 + key.length();
                    if (!quoted) {
                        out.append('?');
                        args.add(value);
                        i = end;
                        continue;
                    }
                    // The opening quote was already written, so it is removed and the closing
                    // quote at end is skipped.
                    if (i > 0 && sql.charAt(i - 1) == '\'' && end < sql.length() && sql.charAt(end) == '\''
                            && out.length() > 0 && out.charAt(out.length() - 1) == '\'') {
                        out.setLength(out.length() - 1);
                        out.append('?');
                        args.add(value);
                        quoted = false;
                        i = end + 1;
                        continue;
                    }
                    // Doubling the quotes keeps the pasted value inside the literal.
                    out.append(value.replace("'", "''"));
                    i = end;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

}
