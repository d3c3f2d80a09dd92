/*
 * Describes one configured operate step, built from a configuration row by fromValues. Scalar
 * columns are copied as they stand, and list columns are split on commas into arrays that are
 * never null. buildKey joins DCTYPE, START_TYPE and an optional START_FIELD into the step's key.
 * DcdxOperateLogic reads the screen arrays in checkCondition, the reset arrays when merging
 * values, and the operate type to pick the step. The fields are public and are also reachable
 * through accessors.
 */
package dcdx.model2;

import android.content.ContentValues;

import org.apache.commons.lang3.StringUtils;

public class OperateConfig {
    public String dcType;
    public String startType;
    public String startField;
    public String startOrder;
    public String[] screenFields;
    public String[] screenTypes;
    public String[] screenVal;
    public String screenSql;
    public String[] screenSqlParams;
    public String confirmHint;
    public String operateType;
    public String[] resetFields;
    public String[] resetVal;
    public String operateSql;
    public String[] operateSqlParams;
    public String[] refreshTables;
    public String[] operateFields;
    public String[] operateVals;
    /**
     * Set only by buildKey, from the values present when it runs.
     */
    String key;

    /**
     * A missing column gives a null string or an empty array. Splitting on "," is literal because
     * a comma has no regex meaning, so "TB_PDA_DCDX.A,TB_PDA_DCDX.B" gives two screen fields.
     * buildKey runs last so the key sees dcType, startType and startField.
     */
    public static OperateConfig fromValues(ContentValues values) {
        OperateConfig config = new OperateConfig();
        config.setDcType(values.getAsString("DCTYPE"));
        config.setStartType(values.getAsString("START_TYPE"));
        config.setStartOrder(values.getAsString("START_ORDER"));
        config.setStartField(values.getAsString("START_FIELD"));
        config.setConfirmHint(values.getAsString("CONFIRM_HINT"));
        config.setScreenSql(values.getAsString("SCREEN_SQL"));
        config.setScreenSqlParams(splitValues(values.getAsString("SCREEN_SQL_PARAMS"), ","));
        config.setScreenFields(splitValues(values.getAsString("SCREEN_FIELDS"), ","));
        config.setScreenTypes(splitValues(values.getAsString("SCREEN_TYPES"), ","));
        // When StringUtils.isBlank holds for the raw SCREEN_TYPES text, a single "=" replaces the split
        // result, so screening still has one operator.
        if (StringUtils.isBlank(values.getAsString("SCREEN_TYPES"))) {
            // checkCondition pairs by index up to the shortest array, so with several screen
            // fields this single operator limits screening to the first field.
            config.setScreenTypes(new String[]{"="});
        }
        config.setScreenVal(splitValues(values.getAsString("SCREEN_VAL"), ","));
        // Reset fields and values must come out equally long; otherwise mergeValues applies none
        // of them, so "A,B" with "1" sets nothing.
        config.setResetFields(splitValues(values.getAsString("RESET_FIELDS"), ","));
        config.setResetVal(splitValues(values.getAsString("RESET_VAL"), ","));
        config.setOperateType(values.getAsString("OPERATE_TYPE"));
        config.setOperateSql(values.getAsString("OPERATE_SQL"));
        config.setOperateSqlParams(splitValues(values.getAsString("OPERATE_SQL_PARAMS"), ","));
        config.setOperateFields(splitValues(values.getAsString("OPERATE_FIELDS"), ","));
        config.setOperateVals(splitValues(values.getAsString("OPERATE_VALS"), ","));
        config.setRefreshTables(splitValues(values.getAsString("REFRESH_TABLES"), ","));
        // Setters called after this do not rebuild the key; buildKey must run again after dcType,
        // startType or startField changes.
        config.buildKey();
        return config;
    }

    /**
     * The separator is a regular expression, so characters such as "." or "|" do not match
     * literally. Text without the separator becomes a one-element array. Trailing empty pieces are
     * dropped: "a,b," gives [a, b] and "a,,b" gives [a, "", b]. Text rejected by StringUtils.isNotEmpty, or
     * any exception, gives an empty array, never null.
     */
    public static String[] splitValues(String val, String split) {
        String[] vals;
        if (StringUtils.isNotEmpty(val)) {
            try {
                vals = val.contains(split) ? val.split(split) : new String[]{val};
            } catch (Exception e) {
                vals = new String[]{};
            }
        } else {
            vals = new String[]{};
        }

        return vals;
    }

    public String getStartOrder() {
        return startOrder;
    }

    public void setStartOrder(String startOrder) {
        this.startOrder = startOrder;
    }

    public void setScreenSqlParams(String[] screenSqlParams) {
        this.screenSqlParams = screenSqlParams;
    }

    public String getDcType() {
        return dcType;
    }

    public void setDcType(String dcType) {
        this.dcType = dcType;
    }

    public void setScreenFields(String[] screenFields) {
        this.screenFields = screenFields;
    }

    public String getConfirmHint() {
        return confirmHint;
    }

    public void setConfirmHint(String confirmHint) {
        this.confirmHint = confirmHint;
    }

    public void setScreenTypes(String[] screenTypes) {
        this.screenTypes = screenTypes;
    }

    public String getStartType() {
        return startType;
    }

    public void setStartField(String startField) {
        this.startField = startField;
    }

    public void setScreenVal(String[] screenVal) {
        this.screenVal = screenVal;
    }

    public String[] getScreenFields() {
        return screenFields;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public void setResetVal(String[] resetVal) {
        this.resetVal = resetVal;
    }

    public void setScreenSql(String screenSql) {
        this.screenSql = screenSql;
    }

    public void setResetFields(String[] resetFields) {
        this.resetFields = resetFields;
    }

    public String[] getScreenTypes() {
        return screenTypes;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setOperateSqlParams(String[] operateSqlParams) {
        this.operateSqlParams = operateSqlParams;
    }

    public String[] getScreenVal() {
        return screenVal;
    }

    public void setOperateSql(String operateSql) {
        this.operateSql = operateSql;
    }

    public void setOperateFields(String[] operateFields) {
        this.operateFields = operateFields;
    }

    public String[] getResetVal() {
        return resetVal;
    }

    public void setOperateVals(String[] operateVals) {
        this.operateVals = operateVals;
    }

    public String[] getResetFields() {
        return resetFields;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setRefreshTables(String[] refreshTables) {
        this.refreshTables = refreshTables;
    }

    public String getOperateSql() {
        return operateSql;
    }

    public String[] getOperateSqlParams() {
        return operateSqlParams;
    }

    public String[] getOperateFields() {
        return operateFields;
    }

    public String[] getOperateVals() {
        return operateVals;
    }

    /**
     * Example: dcType "A", startType "1" and an empty startField give "A.1", while startField "F"
     * gives "A.1.F". A null dcType or startType appears as the text "null", since string
     * concatenation converts null that way.
     */
    public void buildKey() {
        String key = "" + this.dcType;
        key += ".";
        key += this.startType;
        if (StringUtils.isNotEmpty(this.startField)) {
            key += ".";
            key += this.startField;
        }
        this.key = key;
    }
}
