/*
 * Reads and writes rows of TB_PDA_DCDX, which are keyed by DCDXXTM, ZZJGDM, BGQ, DCID and DCTYPE.
 * It also maintains the dependent rows in TB_TBQK, the report-linked cleanup tables and the
 * edit-configuration tables, all through AppDatabase. The operation methods take an OperateRequest
 * and merge its source values with any extra values, with extra values winning on shared keys.
 * They then act on the database, pass the resulting values to OperateResult and return a success
 * flag. TB_TBQK rows are topped up per report by insertCognateRecords, which counts the rows
 * needed from a cognate field and draws sequential codes from generateCode. The configuration
 * readers match a given DCTYPE or DCID, or the catch-all value ALL_TYPE or ALL_DCID.
 */
package app.zaldaro;

import android.content.ContentValues;
import android.util.Log;

import dcdx.model2.OperateConfig;
import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;

import com.jalroria.android.commonlibrary.db.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DcdxService {

    /**
     * Shared AppDatabase singleton, read directly only by queryEditsBySjz; the other methods take
     * a database parameter or call getInstance themselves.
     */
    AppDatabase database = AppDatabase.getInstance();
    List<String> pendingCodes = new ArrayList<String>();
    /**
     * WHERE clause for one TB_PDA_DCDX row; argument arrays must list DCDXXTM, ZZJGDM, BGQ, DCID,
     * DCTYPE in that order, with DCID before DCTYPE.
     */
    String primaryKeyWhere = "DCDXXTM = ? AND ZZJGDM = ? AND BGQ = ? AND DCID = ? AND DCTYPE = ?";
    String exKeyWhere = "EX_DCDXXTM = ? AND EX_ZZJGDM = ? AND EX_BGQ = ? AND EX_DCID = ? AND EX_DCTYPE = ?";

    /**
     * Tops up the TB_TBQK rows of one report to the number read from its COGNATE_FIELD. With a
     * cognate value of 5 and 2 existing rows, three inserts are tried. The loop stops at the first
     * insert that gets no code. When existing rows already meet or exceed the target, nothing is
     * inserted or removed. The parameter order (database before report) differs from the callees.
     */
    private void fillMissingCodes(ContentValues dcdxValues, AppDatabase database, ContentValues report) {
        int mainCount = readCognateValue(dcdxValues, report, database);
        int existingCount = countTbqk(dcdxValues, report, database);
        int addCount = mainCount - existingCount;
        if (addCount > 0)
            for (int j = 0; j < addCount; j++) {
                if (!insertTbqk(dcdxValues, report, database))
                    break;
            }
    }

    /**
     * Removes TB_TBQK rows for this ZZJGDM and BGQ across every report of the DCTYPE, whatever
     * their TABLE_TYPE and without a DCDXXTM filter.
     */
    public void deleteTbqk(ContentValues dcdxValues, AppDatabase database) {
        database.delete("TB_TBQK",
                "ZZJGDM = ? AND " +
                        "BGQ = ? AND " +
                        "BH IN (SELECT BH FROM TB_PDA_DCDX_REPORT WHERE DCTYPE = ?)",
                new String[]{dcdxValues.getAsString("ZZJGDM"), dcdxValues.getAsString("BGQ"), dcdxValues.getAsString("DCTYPE")});
    }

    /**
     * Counts rows for one report (BH) of this ZZJGDM and BGQ; fillMissingCodes compares the result
     * with the cognate target.
     */
    public int countTbqk(ContentValues dcdxValues, ContentValues report, AppDatabase database) {
        String sql = "SELECT count(*) AS COUNT FROM TB_TBQK WHERE ZZJGDM = ? AND BH = ? AND BGQ = ? ";

        // The "0" default lets parseInt succeed when the query yields no value.
        String count = database.queryStringOrDefault(sql,
                new String[]{
                        dcdxValues.getAsString("ZZJGDM"), report.getAsString("BH"), dcdxValues.getAsString("BGQ")
                }, "0");

        return Integer.parseInt(count);
    }


    /**
     * Returns true as soon as generateCode yields a non-empty code; the value returned by insert
     * is not checked.
     */
    public boolean insertTbqk(ContentValues dcdxValues, ContentValues report, AppDatabase database) {
        boolean updated = false;
        String code = generateCode(dcdxValues, report, database);
        if (StringUtils.isNotEmpty(code)) {

            ContentValues values = new ContentValues();

            // TABLE_TYPE "2": the code is appended to the object's DCDXXTM, so generateCode later
            // reads it back from the last CODE_LENGTH characters of max(DCDXXTM).
            if ("2".equals(report.getAsString("TABLE_TYPE"))) {
                values.put("DCDXXTM", dcdxValues.getAsString("DCDXXTM") + code);
                values.put("ZZJGDM", dcdxValues.getAsString("ZZJGDM"));
                values.put("BGQ", dcdxValues.getAsString("BGQ"));
                values.put("TJJG", dcdxValues.getAsString("TJJG"));
                values.put("TJJGJB", dcdxValues.getAsString("TJJGJB"));
                values.put("BH", report.getAsString("BH"));
                values.put("TBZT", "0");
                values.put("SBZT", "0");

            } else if ("0".equals(report.getAsString("TABLE_TYPE"))) {

                // TABLE_TYPE "0": DCDXXTM holds ZZJGDM and the code goes into its own CODE column,
                // which generateCode reads whole.
                values.put("DCDXXTM", dcdxValues.getAsString("ZZJGDM"));
                values.put("ZZJGDM", dcdxValues.getAsString("ZZJGDM"));
                values.put("BGQ", dcdxValues.getAsString("BGQ"));
                values.put("TJJG", dcdxValues.getAsString("TJJG"));
                values.put("TJJGJB", dcdxValues.getAsString("TJJGJB"));
                values.put("BH", report.getAsString("BH"));
                values.put("CODE", code);
                values.put("TBZT", "0");
                values.put("SBZT", "0");
            }
            database.insert("TB_TBQK", null, values);
            updated = true;
        }
        return updated;
    }

    /**
     * Returns the next case code for the given report, or null when the check on CODE_LENGTH
     * fails to yield room for one. A negative CODE_LENGTH falls back to 2 digits.
     */
    public String generateCode(ContentValues dcdxValues, ContentValues report, AppDatabase database) {
        // A CODE_LENGTH that is not a number makes parseInt throw NumberFormatException, which
        // reaches the caller.
        String codeLength = dcdxValues.getAsString("CODE_LENGTH");
        int length = 2;
        if (StringUtils.isNotEmpty(codeLength))
            length = Integer.parseInt(codeLength);

        if (length < 0)
            length = 2;

        int limit = 2;
        int start = 1;
        // Builds start = 10^length and limit = 2 * 10^length. With length 2 that is start 100, limit 200,
        // and count starts at 101, so the first code is "01". A length of 0 leaves count 2 and limit
        // 2, so no code is produced.
        for (int j = 0; j < length; j++) {
            // start and limit are int. Length 9 still fits (limit 2,000,000,000), but length 10
            // overflows and the range check below no longer follows the digit count.
            start = start * 10;
            limit = limit * 10;
        }
        int count = start + 1;

        String bh = report.getAsString("BH");
        String zzjgdm = dcdxValues.getAsString("ZZJGDM");
        // 查询对应的报表中已存在的最大个案编号
        if ("2".equals(report.getAsString("TABLE_TYPE"))) {

            // The maximum is taken per ZZJGDM and BH only, not per BGQ, so numbering continues
            // from codes already stored under any period.
            String sql = "SELECT  max(DCDXXTM) AS CODE " +
                    " FROM TB_TBQK WHERE ZZJGDM = ? AND BH = ?";

            String columnValue = database.queryStringOrDefault(sql,
                    new String[]{
                            zzjgdm,
                            bh
                    }, "");

            // Takes the last length characters as the previous code. For a stored value ending in
            // "07" with length 2, count becomes parseInt("107") + 1 = 108 and the next code is
            // "08". A value with 3 or fewer characters is ignored and the count keeps its starting
            // value.
            if (StringUtils.isNotEmpty(columnValue) && columnValue.length() > 3) {
                String subStr = columnValue.substring(columnValue.length() - length, columnValue.length());
                count = Integer.parseInt("1" + subStr) + 1;
            }
        } else if ("0".equals(report.getAsString("TABLE_TYPE"))) {

            String sql = "SELECT  max(CODE) AS CODE " +
                    " FROM TB_TBQK WHERE ZZJGDM = ? AND BH = ?";

            String columnValue = database.queryStringOrDefault(sql,
                    new String[]{
                            zzjgdm,
                            bh
                    }, "");

            if (StringUtils.isNotEmpty(columnValue)) {
                // The stored CODE is used whole. For "15", count is 116 and the next code is "16";
                // a non-numeric CODE throws NumberFormatException.
                count = Integer.parseInt("1" + columnValue) + 1;
            }
        }

        String code = null;
        // limit is twice start, so a code is returned only while count still has exactly length digits
        // after its leading 1. With length 2, 199 gives "99", but 200 gives null and no further
        // code exists for this BH.
        if (count < limit) {
            code = (count + "").substring(1);
        }

        return code;

    }

    /**
     * Writes the merged request values with replace. The result is filled and true returned only
     * when the returned row id is positive.
     */
    public boolean insertDcdx(OperateRequest request, OperateResult result, AppDatabase database) {

        boolean success = false;
        ContentValues values = new ContentValues();
        values.putAll(request.getSourceValues());
        // A null extra set adds nothing; the same merge pattern recurs in most operation methods.
        if (request.getExtraValues() == null)
            values.putAll(new ContentValues());
        else
            values.putAll(request.getExtraValues());

        // CQSJ is put after the merge, so it overrides any CQSJ the request supplied.
        values.put("CQSJ", System.currentTimeMillis());//编辑后操作先更新更新时间
        long rowId = database.replace("TB_PDA_DCDX", null, values);
        if (rowId > 0) {
            result.setResultValues(values);
            success = true;
        }

        return success;
    }

    /**
     * DCTYPE is matched against both "ALL_DCID" and dctype with no ORDER BY, so when both exist
     * either row may come back. An empty ContentValues is returned instead of null.
     */
    public ContentValues loadDcdxTypeDefaults(String dctype) {
        String sql = "SELECT * FROM TB_PDA_DCDX_DCTYPE WHERE DCTYPE = ? OR DCTYPE = ?";
        ContentValues values = AppDatabase.getInstance().queryFirstRow(sql, new String[]{"ALL_DCID", dctype});
        if (values == null)
            values = new ContentValues();

        return values;
    }

    /**
     * Returns required type rows for the given DCID or ALL_DCID, where IF_NESCESSARY is "1". It
     * gives an empty list instead of null.
     */
    public List<ContentValues> queryDcdxTypes(String dcid) {
        String sql = "SELECT * FROM TB_PDA_DCDX_DCTYPE WHERE (DCID = ? OR DCID = ?) AND IF_NESCESSARY = ?";
        List<ContentValues> list = AppDatabase.getInstance().queryList(sql, new String[]{
                dcid, "ALL_DCID", "1"});
        if (list == null)
            list = new ArrayList<ContentValues>();

        return list;
    }

    /**
     * Updates the existing row. OperateFields and OperateVals are paired by
     * index, and extra entries in the longer array are ignored. The result is filled only when at
     * least one row matched the key.
     */
    public boolean updateDcdxWithValues(OperateRequest request, OperateConfig operate, OperateResult result, AppDatabase database) {
        boolean success = false;

        // Source values merged with extra values; the merged set supplies the key, so extra values
        // that carry key columns change which row is updated.
        ContentValues values = new ContentValues();
        values.putAll(request.getSourceValues());
        if (request.getExtraValues() == null)
            values.putAll(new ContentValues());
        else
            values.putAll(request.getExtraValues());


        ContentValues updateValues = new ContentValues();
        for (int i = 0; i < operate.getOperateFields().length && i < operate.getOperateVals().length; i++) {
            updateValues.put(operate.getOperateFields()[i], operate.getOperateVals()[i]);
        }
        // Put after the field loop, so it overrides a CQSJ listed in OperateFields.
        updateValues.put("CQSJ", System.currentTimeMillis());//编辑后操作先更新更新时间

        long rowId = 0;
        if (updateValues != null) {
            String dcdxxtm = values.getAsString("DCDXXTM");
            String zzjgdm = values.getAsString("ZZJGDM");
            String bgq = values.getAsString("BGQ");
            String dctype = values.getAsString("DCTYPE");
            String dcid = values.getAsString("DCID");
            // The updated-row count is collapsed to 1 or 0.
            rowId = database.update("TB_PDA_DCDX",
                    updateValues,
                    primaryKeyWhere,
                    new String[]{dcdxxtm, zzjgdm, bgq, dcid, dctype}) > 0 ? 1 : 0;
        }
        if (rowId > 0) {
            // The result reflects the row after the update: the merged key values plus every
            // column just written.
            values.putAll(updateValues);
            result.setResultValues(values);
            success = true;
        }

        return success;
    }

    /**
     * Inserts only when no row with the same five-column key exists. An existing row leaves the
     * table untouched, sets no result and returns false.
     */
    public boolean insertDcdxIfAbsent(OperateRequest request, OperateResult result, AppDatabase database) {

        boolean success = true;
        AppDatabase dcdxdb = AppDatabase.getInstance();
        // Keys this class otherwise reads as report settings (TABLE_TYPE, BH, CODE_LENGTH,
        // COGNATE_FIELD and others), together with rowid, are removed from the ContentValues that
        // getSourceValues returns, before it is used for the insert.
        ContentValues values = request.getSourceValues();
        values.remove("TABLE_TYPE");
        values.remove("MAIN_TB");
        values.remove("TABLE_ID");
        values.remove("REPORTID");
        values.remove("CODE_LENGTH");
        values.remove("TABLE_LEVEL");
        values.remove("CHANGE_REPORT");
        values.remove("DCDXXTM_DCDX");
        values.remove("ZWQC");
        values.remove("BH");
        values.remove("COGNATE_FIELD");
        values.remove("DESCRIBE");
        values.remove("rowid");

        ContentValues cvplus = new ContentValues();
        cvplus.putAll(values);
        if (request.getExtraValues() == null)
            cvplus.putAll(new ContentValues());
        else
            cvplus.putAll(request.getExtraValues());

        cvplus.put("CQSJ", System.currentTimeMillis());//编辑后操作先更新更新时间

        // The existence check runs on the database parameter, while the insert below goes through
        // AppDatabase.getInstance().
        int rcount = database.queryCount("SELECT * FROM TB_PDA_DCDX WHERE " + primaryKeyWhere,
                new String[]{cvplus.getAsString("DCDXXTM"), cvplus.getAsString("ZZJGDM"), cvplus.getAsString("BGQ"), cvplus.getAsString("DCID"), cvplus.getAsString("DCTYPE")});
        Log.i("DCDX", "the insert dcdx sql is: " + "SELECT * FROM TB_PDA_DCDX WHERE " + primaryKeyWhere + " the ages is : " + cvplus.getAsString("DCDXXTM") + cvplus.getAsString("ZZJGDM") + cvplus.getAsString("BGQ"));
        long rowId = 0;
        if (rcount == 0)
            rowId = dcdxdb.insert("TB_PDA_DCDX", null, cvplus);
        else
            Log.i("DCDX", "此调查对象已经存在！！！！！");

        if (rowId > 0) {
            result.setResultValues(cvplus);
        } else {
            success = false;
        }
        return success;
    }

    /**
     * For each report of the DCTYPE with a cognate field, tops up its TB_TBQK rows, then stamps
     * CQSJ on the object. Any exception returns false, but inserts already made stay in place.
     */
    public boolean insertCognateRecords(OperateRequest request, OperateResult result, AppDatabase database) {

        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.putAll(request.getSourceValues());
            if (request.getExtraValues() == null)
                values.putAll(new ContentValues());
            else
                values.putAll(request.getExtraValues());

            List<ContentValues> reports = queryCognateReports(values, database);
            for (ContentValues report : reports) {
                fillMissingCodes(values, database, report);
            }
            values = markUpdated(values, database);
            result.setResultValues(values);

            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Runs the configured SELECT. Each name in OperateSqlParams is looked up in the merged values,
     * so a missing key binds null. Only the first row goes to the result.
     */
    public boolean queryOperate(OperateRequest request, OperateConfig operate, OperateResult result, AppDatabase database) {

        boolean success = false;

        try {
            ContentValues values = new ContentValues(request.getSourceValues());
            if (request.getExtraValues() != null) values.putAll(request.getExtraValues());

            String sql = operate.getOperateSql();
            String[] paramsKey = operate.getOperateSqlParams();
            List<String> params = new ArrayList<String>();
            for (String param : paramsKey) {
                String paramValue = values.getAsString(param);
                params.add(paramValue);
            }

            String[] paramsValue = new String[params.size()];
            paramsValue = params.toArray(paramsValue);

            ContentValues queryValues = database.queryFirstRow(sql, paramsValue);

            // queryFirstRow may give null (loadDcdxTypeDefaults guards for that); the null is
            // passed on and success is still true.
            result.setResultValues(queryValues);

            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Returns the value under the first key of the row's keySet, which is only clearly defined for
     * a single-column query. Any exception, including a null row, yields "" and a null column
     * value is returned as null.
     */
    public String queryFirstColumn(String sql) {

        String value = "";
        AppDatabase database = AppDatabase.getInstance();
        try {
            ContentValues values = database.queryFirstRow(sql, new String[]{});
            value = values.getAsString(values.keySet().toArray()[0] + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Like queryFirstColumn but checks for a null row explicitly; every failure path ends in "".
     */
    public String querySingleValue(String sql) {

        AppDatabase database = AppDatabase.getInstance();
        try {
            ContentValues values = database.queryFirstRow(sql, new String[]{});
            if (values != null)
                return values.getAsString(values.keySet().toArray()[0] + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Executes the configured statement with arguments bound from the merged values in
     * OperateSqlParams order. It then stamps CQSJ on the object row and returns the merged values.
     */
    public boolean runOperateSql(OperateRequest request, OperateConfig operate, OperateResult result, AppDatabase database) {

        boolean success = false;
        // Initialised to an empty array so the catch block can loop over it even when the failure
        // happens before the arguments are built.
        String[] paramsValue = {};
        try {
            ContentValues values = new ContentValues();
            values.putAll(request.getSourceValues());
            if (request.getExtraValues() == null)
                values.putAll(new ContentValues());
            else
                values.putAll(request.getExtraValues());


            String sql = operate.getOperateSql();
            String[] paramsKey = operate.getOperateSqlParams();
            List<String> params = new ArrayList<String>();
            for (String param : paramsKey) {
                String paramValue = values.getAsString(param);
                params.add(paramValue);
            }
            paramsValue = new String[params.size()];
            paramsValue = params.toArray(paramsValue);

            Log.i("DcdxMainActivity", "the operate sql is : " + sql + " and the args is : " + Arrays.toString(paramsValue));

            database.execSqlWithArgs(sql, paramsValue);
            values = markUpdated(values, database);

            result.setResultValues(values);

            success = true;

        } catch (Exception e) {
            e.printStackTrace();
            String paramStr = "";
            for (String param : paramsValue) {
                paramStr += param + ",";
            }
        }

        return success;
    }

    /**
     * Sets CQSJ on the keyed TB_PDA_DCDX row and adds it to the same ContentValues, which is
     * returned. The stamp is added even when no row matched.
     */
    public ContentValues markUpdated(ContentValues values, AppDatabase database) {

        String dcdxxtm = values.getAsString("DCDXXTM");
        String zzjgdm = values.getAsString("ZZJGDM");
        String bgq = values.getAsString("BGQ");
        String dcid = values.getAsString("DCID");
        String dctype = values.getAsString("DCTYPE");

        //update the cqsj only for the dcdx
        ContentValues updateValues = new ContentValues();
        updateValues.put("CQSJ", System.currentTimeMillis());//编辑后操作先更新更新时间
        String tableName = "TB_PDA_DCDX";
        database.update(tableName,
                updateValues, primaryKeyWhere,
                new String[]{dcdxxtm, zzjgdm, bgq, dcid, dctype});

        values.putAll(updateValues);

        return values;
    }

    /**
     * Loads operate definitions for the type or ALL_TYPE with the given START_TYPE, in
     * START_ORDER, each built by OperateConfig.fromValues.
     */
    public List<OperateConfig> loadOperates(String dcType, String key) {
        List<OperateConfig> operateConfigs = new ArrayList<OperateConfig>();
        AppDatabase database = AppDatabase.getInstance();
        String sql = "SELECT * FROM TB_PDA_OPERATE" +
                " WHERE (DCTYPE = ? OR  DCTYPE = ?)" +
                " AND START_TYPE = ?" +
                " ORDER BY START_ORDER";

        List<ContentValues> editModels = database.queryList(sql, new String[]{dcType, "ALL_TYPE", key});

        for (ContentValues model : editModels) {
            operateConfigs.add(OperateConfig.fromValues(model));
        }

        return operateConfigs;
    }

    /**
     * COGNATE_FIELD names a source as TABLE.FIELD; "T1.NUM" becomes SELECT NUM FROM T1 WHERE
     * ZZJGDM = ? AND BGQ = ?, and the first row's value is parsed as the count. With no dot,
     * split[1] throws ArrayIndexOutOfBoundsException, and a non-integer value throws
     * NumberFormatException. An empty or null result counts as 0.
     */
    public int readCognateValue(ContentValues values, ContentValues report, AppDatabase database) {
        int count = 0;
        String refer = report.getAsString("COGNATE_FIELD");
        if (StringUtils.isNotEmpty(refer)) {
            String[] split = refer.split("\\.");
            String tableName = split[0];
            String field = split[1];
            if (StringUtils.isNotEmpty(tableName) && StringUtils.isNotEmpty(field)) {
                // Table and field names are concatenated into the SQL; only ZZJGDM and BGQ are
                // bound.
                String sql = "SELECT " + field +
                        " FROM " + tableName +
                        " WHERE ZZJGDM = ? AND BGQ = ? ";

                ContentValues cv = database.queryFirstRow(sql, new String[]{
                        values.getAsString("ZZJGDM"),
                        values.getAsString("BGQ")
                });

                if (cv != null && cv.size() > 0 && StringUtils.isNotEmpty(cv.getAsString(field))) {
                    count = Integer.parseInt(cv.getAsString(field));
                }

            }
        }
        return count;
    }

    public List<ContentValues> queryCognateReports(ContentValues values, AppDatabase database) {

        // NOTNULL is SQLite's postfix form of IS NOT NULL; together with the != '' test it keeps
        // only reports that have a cognate field.
        String sql = "SELECT * FROM TB_PDA_DCDX_REPORT WHERE DCTYPE = ? AND COGNATE_FIELD NOTNULL AND COGNATE_FIELD != ''";
        return database.queryList(sql, new String[]{values.getAsString("DCTYPE")});
    }

    /**
     * The ContentValues from getExtraValues is used directly as the update set and gets CQSJ
     * added. The key comes from the source values only. Success is true even when no row matched.
     */
    public boolean updateDcdx(OperateRequest request, OperateResult result, AppDatabase database) {
        boolean success = false;
        try {

            ContentValues updateValues = request.getExtraValues() == null ? new ContentValues() : request.getExtraValues();

            ContentValues sourceValues = request.getSourceValues();
            String dcdxxtm = sourceValues.getAsString("DCDXXTM");
            String zzjgdm = sourceValues.getAsString("ZZJGDM");
            String bgq = sourceValues.getAsString("BGQ");
            String dcid = sourceValues.getAsString("DCID");
            String dctype = sourceValues.getAsString("DCTYPE");

            updateValues.put("CQSJ", System.currentTimeMillis());//编辑后操作先更新更新时间

            database.update("TB_PDA_DCDX", updateValues,
                    primaryKeyWhere,
                    new String[]{dcdxxtm, zzjgdm, bgq, dcid, dctype});

            // Source values overlaid with the written columns form the result.
            sourceValues.putAll(updateValues);
            result.setResultValues(sourceValues);

            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Resets the object for re-entry. It clears status on TABLE_TYPE "1" TB_TBQK rows and deletes
     * TABLE_TYPE "2" rows, cognate-table rows, YCW or CJ_CW rows and block-open rows. It then
     * stamps CQSJ and zeroes TBZT and SBZT on the object row. The steps run one by one with no
     * transaction, so an exception leaves earlier steps applied and returns false. TABLE_TYPE "0"
     * rows are not touched.
     */
    public boolean updateDcdxStatus(OperateRequest request, OperateResult result, AppDatabase database) {
        boolean success = false;
        try {

            ContentValues values = new ContentValues();
            values.putAll(request.getSourceValues());
            if (request.getExtraValues() == null)
                values.putAll(new ContentValues());
            else
                values.putAll(request.getExtraValues());

            resetTbqkStatus(values, database);
            resetReportTbqk(values, database);
            deleteCognateTables(values, database);
            deleteYcwRecords(values, database);
            deleteBlockOpen(values, database);

            values = markUpdated(values, database);

            String dcdxxtm = values.getAsString("DCDXXTM");
            String zzjgdm = values.getAsString("ZZJGDM");
            String bgq = values.getAsString("BGQ");
            String dctype = values.getAsString("DCTYPE");
            String dcid = values.getAsString("DCID");

            ContentValues forbidden = new ContentValues();
            forbidden.put("TBZT", "0");
            forbidden.put("SBZT", "0");

            //在这里取消锁定
            database.update("TB_PDA_DCDX",
                    forbidden,
                    primaryKeyWhere,
                    new String[]{dcdxxtm, zzjgdm, bgq, dcid, dctype});

            result.setResultValues(values);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * 删除该机构在YCW表中的数据；没有YCW表时删除对应的CJ_CW记录
     *
     * @param values
     * @param database
     */
    public void deleteYcwRecords(ContentValues values, AppDatabase database) {
        // LIKE 'YCW%' matches every table whose name starts with YCW (ASCII case-insensitively in
        // SQLite).
        String sql = "SELECT tbl_name FROM SQLITE_MASTER WHERE TYPE = 'table' AND name like 'YCW%'";
        List<ContentValues> deleteTbs = database.queryList(sql, null);

        if (deleteTbs.size() > 0)
            for (ContentValues ycwTb : deleteTbs) {
                try {
                    // Prefix match on DWXTM, so every row whose DWXTM begins with the ZZJGDM is
                    // removed, in all periods. Each table has its own try, so one failing table
                    // does not stop the rest.
                    database.delete(ycwTb.getAsString("tbl_name"), "DWXTM like ? ", new String[]{values.getAsString("ZZJGDM") + "%"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        else {
            // Used only when no YCW table exists: collects CWIDs for this ZZJGDM prefix, the
            // DCTYPE's reports and the BGQ. Each CWID is then deleted from the three CJ_CW tables.
            sql = "SELECT CWID FROM CJ_CW_CWSJ " +
                    "WHERE DWXTM like ?" +
                    " AND BH IN (SELECT BH FROM TB_PDA_DCDX_REPORT WHERE DCTYPE = ?) " +
                    "AND BGQ = ?";

            deleteTbs = database.queryList(sql, new String[]{
                    values.getAsString("ZZJGDM") + "%",
                    values.getAsString("DCTYPE"),
                    values.getAsString("BGQ")
            });

            for (ContentValues cw : deleteTbs) {
                database.delete("CJ_CW_CWSJ", "CWID = ?", new String[]{cw.getAsString("CWID")});
                database.delete("CJ_CW_CWDW", "CWID = ?", new String[]{cw.getAsString("CWID")});
                database.delete("CJ_CW_CWCL", "CWID = ?", new String[]{cw.getAsString("CWID")});
            }
        }
    }

    /**
     * No BGQ filter, so block-open rows of this ZZJGDM go for every period of the DCTYPE's
     * reports.
     */
    public void deleteBlockOpen(ContentValues values, AppDatabase database) {
        database.delete("TB_PDA_REPORT_BLOCK_OPEN",
                "ZZJGDM = ? AND " +
                        "BH IN (SELECT BH FROM TB_PDA_DCDX_REPORT WHERE DCTYPE = ?)",
                new String[]{values.getAsString("ZZJGDM"), values.getAsString("DCTYPE")});
    }

    /**
     * TABLE_TYPE "1" rows are kept but have TBZT and SBZT set back to "0".
     */
    public void resetTbqkStatus(ContentValues values, AppDatabase database) {

        String zzjgdm = values.getAsString("ZZJGDM");
        String bgq = values.getAsString("BGQ");
        String dctype = values.getAsString("DCTYPE");

        ContentValues forbidden = new ContentValues();
        forbidden.put("TBZT", "0");
        forbidden.put("SBZT", "0");
        database.update("TB_TBQK", forbidden,
                "ZZJGDM = ? AND " +
                        "BGQ = ? AND " +
                        "BH IN (SELECT BH FROM TB_PDA_DCDX_REPORT WHERE DCTYPE = ? AND TABLE_TYPE = ?)",
                new String[]{zzjgdm, bgq, dctype, "1"});
    }

    /**
     * TABLE_TYPE "2" rows, the kind insertTbqk creates with a code suffix on DCDXXTM, are deleted
     * for this ZZJGDM and BGQ.
     */
    public void resetReportTbqk(ContentValues values, AppDatabase database) {
        database.delete("TB_TBQK",
                "ZZJGDM = ? AND " +
                        "BGQ = ? AND " +
                        "BH IN (SELECT BH FROM TB_PDA_DCDX_REPORT WHERE DCTYPE = ? AND TABLE_TYPE = ?)",
                new String[]{
                        values.getAsString("ZZJGDM"),
                        values.getAsString("BGQ"),
                        values.getAsString("DCTYPE"),
                        "2"
                });
    }

    public void deleteDcdxRecord(ContentValues values, AppDatabase database) {

        String dcdxxtm = values.getAsString("DCDXXTM");
        String zzjgdm = values.getAsString("ZZJGDM");
        String bgq = values.getAsString("BGQ");
        String dctype = values.getAsString("DCTYPE");
        String dcid = values.getAsString("DCID");

        // The delete runs only when the count finds the keyed row.
        int rcount = database.queryCount("SELECT * FROM TB_PDA_DCDX WHERE " + primaryKeyWhere,
                new String[]{dcdxxtm, zzjgdm, bgq, dcid, dctype});

        if (rcount != 0)
            database.delete("TB_PDA_DCDX",
                    primaryKeyWhere,
                    new String[]{dcdxxtm, zzjgdm, bgq, dcid, dctype});

    }

    /**
     * Deletes the object row and then its dependent data. deleteTbqk removes all TB_TBQK rows of
     * the DCTYPE's reports for this ZZJGDM and BGQ, which is broader than the reset in
     * updateDcdxStatus. No transaction wraps the steps, and an exception returns false after
     * earlier deletes.
     */
    public boolean deleteDcdxData(OperateRequest request, AppDatabase database) {
        boolean success = false;
        try {
            ContentValues sourceValues = new ContentValues();
            sourceValues.putAll(request.getSourceValues());
            if (request.getExtraValues() == null)
                sourceValues.putAll(new ContentValues());
            else
                sourceValues.putAll(request.getExtraValues());

            deleteDcdxRecord(sourceValues, database);
            deleteTbqk(sourceValues, database);
            deleteCognateTables(sourceValues, database);
            deleteYcwRecords(sourceValues, database);
            deleteBlockOpen(sourceValues, database);

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Each table named by getWlbmCodes loses its rows for this ZZJGDM and BGQ; the names are used
     * as given after the prefix strip.
     */
    public void deleteCognateTables(ContentValues values, AppDatabase database) {
        List<String> wlbmCodes = getWlbmCodes(values, database);

        String zzjgdm = values.getAsString("ZZJGDM");
        String bgq = values.getAsString("BGQ");

        for (String wlbm : wlbmCodes) {
            database.delete(wlbm, "ZZJGDM = ? AND BGQ = ?", new String[]{zzjgdm, bgq});
        }
    }

    /**
     * Maps the DCTYPE's report BHs to table names through WL_CC_SJBDYBDGX.
     */
    public static List<String> getWlbmCodes(ContentValues values, AppDatabase database) {
        String sql = "SELECT WLBM FROM WL_CC_SJBDYBDGX WHERE BH IN (SELECT BH FROM TB_PDA_DCDX_REPORT WHERE DCTYPE = ?)";
        List<ContentValues> values2 = database.queryList(sql, new String[]{
                values.getAsString("DCTYPE")
        });

        List<String> wlbmList = new ArrayList<String>();
        for (ContentValues v : values2) {
            // Strips the schema-like prefix, so "CJCL.T_ABC" becomes "T_ABC"; a null WLBM throws
            // NullPointerException.
            wlbmList.add(v.getAsString("WLBM").replace("CJCL.", ""));
        }

        return wlbmList;
    }


    /**
     * Edit rows with SJY "2" or "3" that have an SJZ, for the type or ALL_TYPE, in PXM order;
     * computeFieldValues relies on that order.
     */
    public List<ContentValues> queryEditsBySjz(String dctype, String editType) {
        String sql = "SELECT * FROM TB_PDA_DCDX_EDIT" +
                " WHERE (SJY = ? OR SJY = ?)" +
                " AND EDIT_TYPE = ?" +
                " AND (DCTYPE = ? OR  DCTYPE = ?)" +
                " AND SJZ IS NOT NULL" +
                " ORDER BY PXM";

        return database.queryList(sql, new String[]{"2", "3", editType, dctype, "ALL_TYPE"});
    }

    /**
     * Builds field values row by row in PXM order. SJZ is either SQL run through queryFirstColumn,
     * a field name, or field names joined by '+' that refer to ZD values computed by earlier rows.
     * Only rows with ISINSERT "1" reach the returned set. The catch sits outside the loop, so an
     * exception, such as a null SJZ, stops processing and returns the values gathered so far.
     */
    public ContentValues computeFieldValues(String dctype, String dcid, String editType) {
        List<ContentValues> editModels = queryEditsBySjz(dctype, editType);

        ContentValues values = new ContentValues();
        ContentValues filtedValues = new ContentValues();
        try {
            for (ContentValues cv : editModels) {
                String sjz = cv.getAsString("SJZ");
                String zd = cv.getAsString("ZD");

                String newFieldValue = "";

                // Only "select" or "SELECT" marks SQL; "Select" falls to the field-reference
                // branch.
                if (sjz.contains("select") || sjz.contains("SELECT")) {

                    if (sjz.contains("@")) {
                        String lowerCaseSjz = sjz.toLowerCase();
                        if (lowerCaseSjz.contains("@dcid")) {
                            // Only when "@dcid" occurs in any case is the SQL lowercased as a
                            // whole, literals included, before the dcid value, which keeps its
                            // case, is inserted. An SJZ with "@" but no "@dcid" runs unchanged.
                            sjz = lowerCaseSjz.replace("@dcid", dcid);
                        }
                    }

                    newFieldValue = queryFirstColumn(sjz);

                    if (StringUtils.isNotEmpty(newFieldValue))
                        values.put(zd, newFieldValue);
                    else
                        values.put(zd, "");

                    if ("1".equals(cv.getAsString("ISINSERT"))) {
                        if (StringUtils.isNotEmpty(newFieldValue))
                            filtedValues.put(zd, newFieldValue);
                        else
                            filtedValues.put(zd, "");
                    }

                } else {
                    // Concatenates the earlier values that are present. For "A+B" with A = "12"
                    // and no B, the result is "12", and a field with nothing found gets "".
                    if (sjz.contains("+")) {
                        String[] sjzs = sjz.split("\\+");
                        for (int j = 0; j < sjzs.length; j++) {
                            String sjzd = sjzs[j];
                            if (StringUtils.isNotEmpty(values.getAsString(sjzd))) {
                                newFieldValue += values.getAsString(sjzd);
                            }
                        }
                    } else {
                        if (StringUtils.isNotEmpty(values.getAsString(sjz))) {
                            newFieldValue += values.getAsString(sjz);
                        }
                    }
                    if (StringUtils.isNotEmpty(newFieldValue))
                        values.put(zd, newFieldValue);
                    else
                        values.put(zd, "");

                    if ("1".equals(cv.getAsString("ISINSERT"))) {
                        if (StringUtils.isNotEmpty(newFieldValue))
                            filtedValues.put(zd, newFieldValue);
                        else
                            filtedValues.put(zd, "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filtedValues;
    }

    /**
     * Rows whose KEY or VALUE fails the StringUtils.isNotEmpty check are skipped.
     */
    public ContentValues loadEditValues(String dcType, String editKey) {
        List<ContentValues> editValues = AppDatabase.getInstance().queryList(
                "SELECT * FROM TB_PDA_RECORD_OPERATE_EDIT WHERE DCTYPE = ? AND EDIT_TYPE = ?",
                new String[]{dcType, editKey}
        );
        ContentValues results = new ContentValues();
        for (ContentValues cv : editValues) {
            if (StringUtils.isNotEmpty(cv.getAsString("KEY")) && StringUtils.isNotEmpty(cv.getAsString("VALUE"))) {
                // A later row with the same KEY overwrites an earlier one.
                results.put(cv.getAsString("KEY"), cv.getAsString("VALUE"));
            }
        }
        return results;
    }

    /**
     * Stores one KEY and VALUE pair for a DCTYPE and EDIT_TYPE with replace; loadEditValues reads
     * these rows back and deleteEditRecord removes them.
     */
    public static void saveEditRecord(String editValue, String field, String editKey, String dctype) {

        AppDatabase database = AppDatabase.getInstance();
        ContentValues values = new ContentValues();
        values.put("DCTYPE", dctype);
        values.put("EDIT_TYPE", editKey);
        values.put("KEY", field);
        values.put("VALUE", editValue);

        database.replace("TB_PDA_RECORD_OPERATE_EDIT", null, values);
    }

    public void deleteEditRecord(String field, String editKey, String dctype) {

        AppDatabase database = AppDatabase.getInstance();
        try {
            database.delete("TB_PDA_RECORD_OPERATE_EDIT", "DCTYPE  = ? AND EDIT_TYPE= ?  AND KEY = ? ", new String[]{dctype, editKey, field});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit fields with SJY "2" or "3" for the type or ALL_TYPE, in PXM order; never null.
     */
    public List<ContentValues> queryEditFields(String dcType, String editKey) {

        String sql = "SELECT * FROM TB_PDA_DCDX_EDIT" +
                " WHERE (SJY = ? OR SJY = ?)" +
                " AND (DCTYPE = ? OR  DCTYPE = ?)" +
                " AND EDIT_TYPE = ?" +
                " order by pxm";
        List<ContentValues> scgzList = AppDatabase.getInstance().queryList(sql, new String[]{"2", "3", dcType, "ALL_TYPE", editKey});
        if (scgzList == null || scgzList.size() <= 0)
            scgzList = new ArrayList<ContentValues>();

        return scgzList;
    }

    /**
     * Puts each SJY "0" row's SJZ straight into v under its ZD, changing the caller's
     * ContentValues. With no ORDER BY, which of a type-specific and an ALL_TYPE row for the same
     * ZD wins is not fixed.
     */
    public void applyDefaultEdits(ContentValues v) {

        String sql = "SELECT ZD,SJZ" +
                " FROM TB_PDA_DCDX_EDIT" +
                " WHERE SJY = ?" +
                " AND (DCTYPE = ? OR  DCTYPE = ?)";
        List<ContentValues> cvalues = AppDatabase.getInstance().queryList(sql, new String[]{"0", v.getAsString("DCTYPE"), "ALL_TYPE"});

        if (cvalues != null && cvalues.size() > 0) {
            for (ContentValues cv : cvalues) {
                v.put(cv.getAsString("ZD"), cv.getAsString("SJZ"));
            }
        }
    }

    public List<ContentValues> queryScgzFields(String dctype, String zd) {
        AppDatabase database = AppDatabase.getInstance();
        String sql = "SELECT ZD,SCGZ FROM TB_PDA_DCDX_EDIT" +
                " WHERE (SJY = ? OR SJY = ?) " +
                "AND (DCTYPE = ? OR  DCTYPE = ?) " +
                "AND SCGZ LIKE ? order by pxm";
        // SCGZ is matched as a substring, so zd "BH" also matches a rule that mentions "XBH".
        List<ContentValues> values = database.queryList(sql, new String[]{"2", "3", dctype, "ALL_TYPE", "%" + zd + "%"});
        if (values == null || values.size() <= 0)
            values = new ArrayList<ContentValues>();

        return values;
    }

    /**
     * Only DM and MC are kept from each row. When the StringUtils.isNotBlank check fails, the list is empty.
     */
    public List<ContentValues> queryDmMc(String sql) {
        AppDatabase database = AppDatabase.getInstance();
        List<ContentValues> values = new ArrayList<ContentValues>();
        List<ContentValues> tempvalues = new ArrayList<ContentValues>();
        if (StringUtils.isNotBlank(sql)) {
            tempvalues = database.queryList(sql, new String[]{});
            for (ContentValues cv : tempvalues) {
                ContentValues temp = new ContentValues();
                temp.put("DM", cv.getAsString("DM"));
                temp.put("MC", cv.getAsString("MC"));
                values.add(temp);
            }
        }

        return values;
    }

    /**
     * Runs SQL where each occurrence of the placeholder character is bound to value. Rows are
     * returned as key (DM), value (MC) and KEYWORDS (the search value); any failure yields an
     * empty list.
     */
    public List<ContentValues> queryWithKeyword(String value, String sql) {
        List<String> keywordArgs = new ArrayList<String>();
        // keywordArgs gets one copy of value per placeholder, in the order they occur, matching
        // the ? marks bindKeyword writes.
        sql = bindKeyword(sql, '魀', value, keywordArgs);
        AppDatabase database = AppDatabase.getInstance();
        List<ContentValues> values = new ArrayList<ContentValues>();
        try {
            List<ContentValues> tempvalues = database.queryList(sql, keywordArgs.toArray(new String[keywordArgs.size()]));
            for (ContentValues cv1 : tempvalues) {
                ContentValues temp = new ContentValues();
                temp.put("key", cv1.getAsString("DM"));
                temp.put("value", cv1.getAsString("MC"));
                temp.put("KEYWORDS", value);
                values.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * Replaces each placeholder with a bound parameter while tracking whether it sits inside a
     * single-quoted literal. Inside quotes it writes ' || ? || ', which closes the literal,
     * concatenates the parameter and reopens it. So '%X%', with the placeholder as X, becomes '%'
     * || ? || '%'. A doubled quote toggles the state twice and leaves it unchanged.
     */
    private static String bindKeyword(String sql, char placeholder, String value, List<String> args) {
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int k = 0; k < sql.length(); k++) {
            char c = sql.charAt(k);
            if (c == '\'')
                quoted = !quoted;
            if (c == placeholder) {
                sb.append(quoted ? "' || ? || '" : "?");
                args.add(value);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


}
