package dcdx.model2;

import android.content.ContentValues;

import com.jalroria.android.operateLibrary.logicManager.baseLogic.OperateLogic;

import org.apache.commons.lang3.StringUtils;

/**
 * Outcome of an operate run. A key accepted by StringUtils.isNotEmpty makes DcdxOperateLogic.dispatchResult
 * chain a follow-up request instead of notifying the listener.
 */
public class OperateResult {
    ContentValues sourceValues;
    ContentValues resultValues;
    String key;
    String errorText;
    String log;
    boolean succeeded;
    boolean retryable;

    public ContentValues getResultValues() {
        return resultValues;
    }

    public void setSourceValues(ContentValues values) {
        this.sourceValues = values;
    }

    OperateLogic.OperateResultType resultType;

    public void setResultType(OperateLogic.OperateResultType type) {
        this.resultType = type;
    }

    /**
     * Adds one entry per successful step, joined by "; ". The first entry replaces log when
     * StringUtils.isEmpty holds for it. Two steps give "DCTYPE : A START_TYPE : 1 START_ORDER : 2 ;
     * DCTYPE : ...".
     */
    public void appendLog(OperateConfig config) {
        String add = "DCTYPE : " + config.getDcType() + " START_TYPE : " + config.getStartType() + " START_ORDER : " + config.getStartOrder() + " ";
        if (StringUtils.isEmpty(log)) {
            log = add;
        } else {
            log += "; " + add;
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public OperateLogic.OperateResultType getResultType() {
        return resultType;
    }


    public void setResultValues(ContentValues values) {
        this.resultValues = values;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public String getKey() {
        return key;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getLog() {
        return log;
    }
}
