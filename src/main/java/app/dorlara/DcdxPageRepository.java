/*
 * Reads page, option-group and option configuration from the TB_PDA_DCDX_* tables and stores user
 * choices in the TB_PDA_RECORD_DCDX_* tables. queryUiList finds the groups for a DCID and page,
 * then fills each group's options in one of two ways. queryItems queries the table named by the
 * group's set row, and queryItemsByType reads option rows from TB_PDA_DCDX_UI_PAGE. Both option
 * queries LEFT JOIN TB_PDA_RECORD_DCDX_UI, so the SELECT_CODE written by updateUiRecord shows
 * which values are recorded. Static methods fetch AppDatabase.getInstance() on each call.
 */
package app.dorlara;

import android.content.ContentValues;
import android.util.Log;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectOptionDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class DcdxPageRepository {

    /**
     * Used by getIntents, queryPages and queryDctypes; the other methods fetch
     * AppDatabase.getInstance() themselves.
     */
    AppDatabase database = AppDatabase.getInstance();

    /**
     * 查询选项组的选项内容
     */
    public static List<SelectOptionDto> queryItems(ContentValues row) {
        AppDatabase database = AppDatabase.getInstance();
        List<SelectOptionDto> options = new ArrayList<>();
        String zjsql = row.getAsString("SQL_WHERE");
        // A SQL_WHERE value passing StringUtils.isNotEmpty puts a TITLE_SQL label option ahead of the query
        // results.
        if (StringUtils.isNotEmpty(zjsql)) {
            SelectOptionDto label = new SelectOptionDto();
            label.setSqlWhere(zjsql);
            label.setType(row.getAsString("TYPE"));
            label.setValue("TITLE_SQL");
            options.add(label);
        }

        String setId = row.getAsString("SET_ID");
        String uiId = row.getAsString("UI_ID");
        String type = row.getAsString("TYPE");
        // SET_ID is bound as a parameter. A missing row becomes an empty ContentValues, so the
        // getAsString calls below return null instead of failing on a null set.
        ContentValues set = database.queryFirstRow("SELECT * FROM TB_PDA_DCDX_SET WHERE SET_ID = ?", new String[]{setId});
        if (set == null) {
            set = new ContentValues();
        }


        String setType = set.getAsString("SET_TYPE");
        String zw = set.getAsString("SET_CN_DES");
        String val = set.getAsString("SET_VAL");
        String bzsql = set.getAsString("SET_SQL_DES");
        String table = set.getAsString("SET_TABLE");

        String criterion = set.getAsString("SCREEN_CRITERION");
        String orderVal = set.getAsString("OERDER_VAL");
        String orderMethod = set.getAsString("OERDER_METHOD");
        String orderBy = "";
        if (StringUtils.isNotEmpty(orderVal) && StringUtils.isNotEmpty(orderMethod)) {
            orderBy = " ORDER BY " + orderVal;
            if (orderMethod.equals("1"))
                orderBy += " DESC ";
        }

        // needsql is also passed to buildOption. The BZSQL column is selected only when
        // SET_SQL_DES is non-empty and SET_TYPE is empty or "0"; for any other SET_TYPE the query
        // runs without it.
        boolean needsql = StringUtils.isNotEmpty(bzsql);
        // When StringUtils.isEmpty holds for the criterion, the always-true 1 = 1 keeps the WHERE clause
        // valid.
        if (StringUtils.isEmpty(criterion)) criterion = "1 = 1";
        String sql = "";
        // The LEFT JOIN keeps every option row. SELECT_CODE is non-null only where
        // TB_PDA_RECORD_DCDX_UI holds a record for this uiId whose SELECT_CODE equals the option's
        // value.
        if (needsql && (StringUtils.isEmpty(setType) || setType.equals("0"))) {
            sql = "SELECT " +
                    zw + " AS MLWZ, " +
                    val + " AS MLVAL, " +
                    bzsql + " AS BZSQL, " +
                    "TB_PDA_RECORD_DCDX_UI.SELECT_CODE" +
                    " FROM " + table + " LEFT JOIN TB_PDA_RECORD_DCDX_UI ON TB_PDA_RECORD_DCDX_UI.RECORD_UI_ID = '" + uiId + "' " +
                    " AND TB_PDA_RECORD_DCDX_UI.SELECT_CODE = " + val + "  " + " WHERE " + criterion + orderBy;
        } else {
            sql = "SELECT " +
                    zw + " AS MLWZ, " +
                    val + " AS MLVAL, " +
                    "TB_PDA_RECORD_DCDX_UI.SELECT_CODE" +
                    " FROM " + table + " LEFT JOIN TB_PDA_RECORD_DCDX_UI ON TB_PDA_RECORD_DCDX_UI.RECORD_UI_ID = '" + uiId + "' " +
                    " AND TB_PDA_RECORD_DCDX_UI.SELECT_CODE = " + val + "  " + " WHERE " + criterion + orderBy;
        }

        List<ContentValues> result = database.queryList(sql, null);
        for (int i = 0; i < result.size(); i++) {
            ContentValues value = result.get(i);
            SelectOptionDto option = SelectOptionDto.buildOption(value, needsql, setType, bzsql);
            option.setUiId(uiId);
            option.setType(type);
            // The position is the 0-based index within the query result, so it ignores the
            // TITLE_SQL label: with a label present, the first query option is still "0" though it
            // sits at index 1 of the list.
            option.setPosition("" + i);
            options.add(option);
        }

        return options;
    }

    /**
     * 获取选项组信息
     */
    public static List<SelectionGroupDto> queryUiList(String dcid, String pageId) {
        List<SelectionGroupDto> result = new ArrayList<>();
        AppDatabase database = AppDatabase.getInstance();
        String sql = "";
        String[] args;
        // String.valueOf binds a null dcid as the text "null".
        String dcidArg = String.valueOf(dcid);
        // When StringUtils.isEmpty holds for pageId, only groups without a PAGE_ID are taken; otherwise
        // PAGE_ID follows the same list rules with ALL_PAGE. Argument arrays must match the
        // placeholder counts, five and ten.
        if (StringUtils.isEmpty(pageId)) {
            sql = "SELECT DISTINCT TYPE ,UI_ID  FROM TB_PDA_DCDX_UI_PAGE " +
                    " WHERE (DCID = ? OR DCID like '%,' || ? OR DCID like ? || ',%' OR  DCID like '%,' || ? || " +
                    "',%' OR DCID = 'ALL_DCID') AND DCID not like '%!' || ? || '%' AND (PAGE_ID ISNULL OR PAGE_ID = '') " +
                    "ORDER BY TYPE ,POSITION,UI_ID";
            args = new String[]{dcidArg, dcidArg, dcidArg, dcidArg, dcidArg};
        } else {
            String pageArg = String.valueOf(pageId);
            sql = "SELECT DISTINCT TYPE ,UI_ID  FROM TB_PDA_DCDX_UI_PAGE " +
                    " WHERE (DCID = ? OR DCID like '%,' || ? OR DCID like ? || ',%' OR  DCID like '%,' || ? || " +
                    "',%' OR DCID = 'ALL_DCID') AND DCID not like '%!' || ? || '%' " +
                    "AND (PAGE_ID like '%,' || ? || ',%' OR PAGE_ID like '%,' || ? OR PAGE_ID like ? || ',%' OR PAGE_ID = ? OR PAGE_ID = 'ALL_PAGE') " +
                    "AND PAGE_ID not like '%!' || ? || '%' " +
                    "ORDER BY TYPE ,POSITION,UI_ID";
            args = new String[]{dcidArg, dcidArg, dcidArg, dcidArg, dcidArg,
                    pageArg, pageArg, pageArg, pageArg, pageArg};
        }
        // Returns one row per distinct TYPE and UI_ID pair, ordered by TYPE, POSITION and then
        // UI_ID. Each pair becomes a group, and the pair's full row is fetched by a second query.
        List<ContentValues> groups = database.queryList(sql, args);
        for (int i = 0; i < groups.size(); i++) {
            ContentValues row = groups.get(i);
            SelectionGroupDto group = new SelectionGroupDto();
            group.setGroupId(row.getAsString("UI_ID"));
            group.setGroupName(row.getAsString("TYPE"));
            // The group type comes from DESCRIBE of the first full row with this TYPE and UI_ID.
            // Groups whose lookup gives an empty ContentValues are left out of the result.
            ContentValues uiPageRow = database.queryFirstStrings("SELECT * FROM TB_PDA_DCDX_UI_PAGE " +
                            "WHERE TYPE = ? AND UI_ID = ?",
                    new String[]{row.getAsString("TYPE"), row.getAsString("UI_ID")});
            if (uiPageRow.size() != 0) {

                group.setGroupType(uiPageRow.getAsString("DESCRIBE"));
                // Options come from the set table query when SET_ID passes StringUtils.isNotEmpty,
                // otherwise from UI_PAGE rows with the same TYPE and UI_ID.
                if (StringUtils.isNotEmpty(uiPageRow.getAsString("SET_ID"))) {
                    group.setItems(queryItems(uiPageRow));
                } else {
                    group.setItems(queryItemsByType(uiPageRow.getAsString("TYPE"), uiPageRow.getAsString("UI_ID")));
                }

                result.add(group);
            }
        }

        return result;
    }


    /**
     * 保存切换项
     *
     * @param uiId           选项组id
     * @param selectCode     切换项值
     * @param cleanUpForType 是否清理uiId
     * @param saveOrRemove   保存或者删除配置
     */
    public static void updateUiRecord(String uiId, String selectCode,
                                      boolean cleanUpForType, boolean saveOrRemove) {
        AppDatabase database = AppDatabase.getInstance();

        // When saveOrRemove is true and cleanUpForType is set, every record for uiId is deleted
        // first, so only the new code remains. Example: if uiId "G1" holds codes A and B, saving C
        // leaves only C. When saveOrRemove is false, only the row matching both uiId and
        // selectCode is deleted, and cleanUpForType plays no part.
        if (saveOrRemove) {
            if (cleanUpForType) {
                database.delete("TB_PDA_RECORD_DCDX_UI", " RECORD_UI_ID = ?",
                        new String[]{uiId});
            }
            ContentValues record = new ContentValues();
            record.put("RECORD_UI_ID", uiId);
            record.put("SELECT_CODE", selectCode);
            database.replace("TB_PDA_RECORD_DCDX_UI", null, record);
        } else {
            database.delete("TB_PDA_RECORD_DCDX_UI", " RECORD_UI_ID = ? AND" +
                    " SELECT_CODE = ? ", new String[]{uiId, selectCode});
        }
    }

    /**
     * Joins the page row with its TB_PDA_RECORD_DCDX_PAGE record, if any, and converts the first
     * row to a PageDto; a null pageId binds as the text "null".
     */
    public static PageDto queryPage(String pageId) {
        AppDatabase database = AppDatabase.getInstance();

        String sql = "SELECT *" +
                " FROM TB_PDA_DCDX_PAGE LEFT JOIN TB_PDA_RECORD_DCDX_PAGE ON" +
                " TB_PDA_DCDX_PAGE.PAGE_ID = TB_PDA_RECORD_DCDX_PAGE.RECORD_PAGE_ID" +
                " WHERE (TB_PDA_DCDX_PAGE.PAGE_ID = ? ) ";

        Log.i("DcdxMainActivity", " the dcdx sql is :" + sql);
        return PageDto.fromContentValues(database.queryFirstRow(sql, new String[]{String.valueOf(pageId)}));
    }

    /**
     * Options are the UI_PAGE rows with this UI_ID and TYPE, ordered by POSITION. The LEFT JOIN on
     * UI_ID and VAL leaves SELECT_CODE set only for recorded values. Arguments are bound uiId
     * first to match the placeholders, the reverse of the parameter order.
     */
    public static List<SelectOptionDto> queryItemsByType(String type, String uiId) {
        AppDatabase database = AppDatabase.getInstance();

        List<SelectOptionDto> options = new ArrayList<>();
        List<ContentValues> result = database.queryList("SELECT *" +
                        " FROM TB_PDA_DCDX_UI_PAGE LEFT JOIN TB_PDA_RECORD_DCDX_UI ON" +
                        " TB_PDA_DCDX_UI_PAGE.UI_ID = TB_PDA_RECORD_DCDX_UI.RECORD_UI_ID" +
                        " AND TB_PDA_DCDX_UI_PAGE.VAL = TB_PDA_RECORD_DCDX_UI.SELECT_CODE" +
                        " WHERE TB_PDA_DCDX_UI_PAGE.UI_ID = ?" +
                        " AND  TB_PDA_DCDX_UI_PAGE.TYPE = ? ORDER BY POSITION",
                new String[]{uiId, type});
        for (int i = 0; i < result.size(); i++) {
            SelectOptionDto option = SelectOptionDto.fromContentValues(result.get(i));
            options.add(option);
        }
        return options;
    }

    /**
     * Writes each key as one RECORD_KEY/RECORD_VALUE row through replace, reading the value as a
     * string; an empty ContentValues writes nothing.
     */
    public static void saveIntent(ContentValues intent) {
        AppDatabase database = AppDatabase.getInstance();
        Set<String> keys = intent.keySet();
        for (String key : keys) {
            ContentValues record = new ContentValues();
            record.put("RECORD_KEY", key);
            record.put("RECORD_VALUE", intent.getAsString(key));
            database.replace("TB_PDA_RECORD_DCDX_INTENT", null, record);
        }
    }

    public List<ContentValues> getIntents() {
        List<ContentValues> result = database.queryList("SELECT * FROM " +
                "TB_PDA_RECORD_DCDX_INTENT", new String[]{});

        // A null result from queryList becomes an empty list, so callers can iterate without a
        // null check.
        return result == null ? new ArrayList<ContentValues>() : result;
    }

    public List<PageDto> queryPages(String dcid) {
        List<PageDto> list = new ArrayList<>();

        // DCID uses the same comma-list matching as the other queries; the five identical
        // arguments fill the five placeholders in order.
        String sql = "SELECT *" +
                " FROM TB_PDA_DCDX_PAGE LEFT JOIN TB_PDA_RECORD_DCDX_PAGE ON" +
                " TB_PDA_DCDX_PAGE.PAGE_ID = TB_PDA_RECORD_DCDX_PAGE.RECORD_PAGE_ID " +
                "WHERE (TB_PDA_DCDX_PAGE.DCID like '%,' || ? || ',%' OR " +
                "TB_PDA_DCDX_PAGE.DCID like '%,' || ? " +
                "OR TB_PDA_DCDX_PAGE.DCID like ? || ',%' OR TB_PDA_DCDX_PAGE.DCID = ? AND " +
                "TB_PDA_DCDX_PAGE.DCID NOT LIKE '%!' || ? || '%') OR TB_PDA_DCDX_PAGE.DCID = 'ALL_DCID' " +
                "ORDER BY TB_PDA_DCDX_PAGE.POSITION";
        String dcidArg = String.valueOf(dcid);

        Log.i("DcdxMainActivity", " the dcdx sql is :" + sql);
        List<ContentValues> dcdxPages = database.queryStringList(sql,
                new String[]{dcidArg, dcidArg, dcidArg, dcidArg, dcidArg});
        // A null or empty result gives an empty list; otherwise each row maps to one PageDto in
        // POSITION order.
        if (dcdxPages != null && dcdxPages.size() > 0) {
            for (ContentValues row : dcdxPages) {
                list.add(PageDto.fromContentValues(row));
            }
        }

        return list;
    }

    public void clearUiRecords() {
        AppDatabase database = AppDatabase.getInstance();
        // A null where clause and null arguments delete every row of the table.
        database.delete("TB_PDA_RECORD_DCDX_UI", null, null);
    }

    public void clearPageRecords(String dcid) {
        AppDatabase database = AppDatabase.getInstance();
        // As in clearUiRecords, every row of TB_PDA_RECORD_DCDX_PAGE is deleted, with no WHERE
        // clause.
        database.delete("TB_PDA_RECORD_DCDX_PAGE", null, null);
    }


    /**
     * 查询DCID对应的必需类型配置
     */
    public List<ContentValues> queryDctypes(String dcid) {
        // Unlike the list-matching queries, DCID must equal the argument exactly. Only rows with
        // IF_NESCESSARY above zero are returned, ordered by TYPE_NUM.
        String sql = "SELECT * FROM TB_PDA_DCDX_DCTYPE WHERE DCID = ? AND IF_NESCESSARY > 0 ORDER BY TYPE_NUM";
        return database.queryList(sql, new String[]{String.valueOf(dcid)});
    }
}
