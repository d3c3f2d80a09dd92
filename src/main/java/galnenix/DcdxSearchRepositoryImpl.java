/*
 * Builds the SQL for the record list and turns result rows into PageLayoutDto objects. Each query
 * starts from " 1=1 ", adds one parenthesized OR group per selection group from buildFilterClause,
 * then the page's own where clause, and sorts by the page's order field, with DCDXXTM as
 * tie-breaker when that field is another column. filterDcdxs loads the first page,
 * filterDcdxsPaged the rows after a boundary (value, time) in list order, and filterDcdxsByRange
 * the rows before it.
 */
package galnenix;

import android.content.ContentValues;
import android.util.Log;

import app.dorlara.DcdxDao;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectOptionDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;

import dcdx.dao.DcdxAssembler;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DcdxSearchRepositoryImpl implements DcdxAssembler {

    /**
     * Every query goes through DcdxDao.queryDcdxRows, so each list method here returns at most ten
     * rows.
     */
    DcdxDao dao = new DcdxDao();

    @Override
    public List<SelectionGroupDto> getAssemblies(PageDto page) {
        String classifyName = page.getDcId();
        String dctypeKey = page.getPageId();
        return dao.findDcdxItems(classifyName, dctypeKey);
    }

    @Override
    public List<PageLayoutDto> filterDcdxs(List<SelectionGroupDto> assemblies, PageDto page) {
        List<PageLayoutDto> pages = new ArrayList<>();
        // " 1=1 " lets every appended condition begin with AND, even when buildFilterClause adds
        // none.
        String whereClause = " 1=1 " + buildFilterClause(assemblies);
        String orderSql = "";
        String orderField = "";
        String orderResultType = "";
        // Only page.getWhereArgs() is bound, so every "?" must come from this clause; filter
        // options and range values are written into the SQL text.
        whereClause += " AND " + page.getWhereClause();
        orderField = page.getOrderField();
        orderResultType = page.getOrderType();
        // "0" means ascending; any other value, including null, which StringUtils.equals accepts,
        // sorts descending.
        if (StringUtils.equals("0", orderResultType)) {
            orderSql = "  ORDER BY ifnull(" + orderField + ",'') ASC ";
            if (!StringUtils.equals("DCDXXTM", orderField)) {
                orderSql += ", ifnull(DCDXXTM,'') ASC ";// 按时间之外的字段排序时，增加第二排序字段-时间
            }
        } else {
            orderSql = "  ORDER BY ifnull(" + orderField + ",'') DESC ";
            if (!StringUtils.equals("DCDXXTM", orderField)) {
                orderSql += ", ifnull(DCDXXTM,'') DESC ";// 按时间之外的字段排序时，增加第二排序字段-时间
            }
        }

        long dcdxdao_dcdx_filter_start = System.currentTimeMillis();
        List<ContentValues> contentValuesList = dao.queryDcdxRows(whereClause, orderSql, page.getWhereArgs());
        Log.i("TestTime", "Search.getDcdxs_first.dao.getDcdxs" + String.valueOf(System.currentTimeMillis() - dcdxdao_dcdx_filter_start));
        for (int i = 0; i < contentValuesList.size(); i++) {
            ContentValues values = contentValuesList.get(i);
            PageLayoutDto dctypeProperty = new PageLayoutDto();
            dctypeProperty.setValues(values);
            pages.add(dctypeProperty);
        }

        return pages;
    }

    @Override
    public List<PageLayoutDto> filterDcdxsByRange(List<SelectionGroupDto> assemblies, PageDto page, String rangeVal, String rangeTime) {
        // A boundary value ending in "null" becomes "", the same text ifnull(...,'') gives NULL
        // columns, so those rows compare as equal to it.
        if (rangeVal.endsWith("null")) {
            rangeVal = "";
        }

        List<PageLayoutDto> pages = new ArrayList<PageLayoutDto>();

        String orderField = "";
        String whereClause = " 1=1 " + buildFilterClause(assemblies);
        String orderSql = "";
        String orderResultType = "";
        whereClause += " AND " + page.getWhereClause();
        orderField = page.getOrderField();
        orderResultType = page.getOrderType();

        if (StringUtils.equals("0", orderResultType)) {

            // Fetches the rows before the boundary in list order: for an ascending list these are
            // smaller values, sorted descending so LIMIT 10 keeps the nearest ones.
            if (!StringUtils.equals("DCDXXTM", orderField)) {
                // Rows with an equal field value are split by DCDXXTM; e.g. field NAME, rangeVal
                // "B", rangeTime "T" adds AND (ifnull(NAME,'') <'B' OR (ifnull(NAME,'') = 'B' AND
                // ifnull(DCDXXTM,'') < 'T')).
                whereClause += " AND (ifnull(" + orderField
                        + ",'') <" + quote(rangeVal)
                        + " OR (ifnull(" + orderField
                        + ",'') = " + quote(rangeVal)
                        + " AND ifnull(DCDXXTM,'') < " + quote(rangeTime) + "))";
                orderSql = "  ORDER BY ifnull(" + orderField + ",'') DESC ,  ifnull(DCDXXTM,'') DESC";
            } else {
                whereClause += " AND ifnull(" + orderField + ",'') < " + quote(rangeVal);
                orderSql = "  ORDER BY ifnull(" + orderField + ",'') DESC ";
            }

        } else {
            // For a descending list the earlier rows are the larger ones, fetched ascending for
            // the same nearest-first reason.
            if (!StringUtils.equals("DCDXXTM", orderField)) {
                whereClause += " AND (ifnull(" + orderField
                        + ",'') >" + quote(rangeVal)
                        + " OR (ifnull(" + orderField
                        + ",'') = " + quote(rangeVal)
                        + " AND ifnull(DCDXXTM,'') > " + quote(rangeTime) + "))";
                orderSql = "  ORDER BY ifnull(" + orderField + ",'') ASC ,  ifnull(DCDXXTM,'') ASC";
            } else {
                whereClause += " AND ifnull(" + orderField + ",'') > " + quote(rangeVal);
                orderSql = "  ORDER BY ifnull(" + orderField + ",'') ASC ";
            }
        }

        List<ContentValues> contentValuesList = dao.queryDcdxRows(whereClause, orderSql, page.getWhereArgs());
        // Iterating backwards restores the list's own order, e.g. rows with values 9, 8, 7 from a
        // descending query are added as 7, 8, 9.
        for (int i = contentValuesList.size() - 1; i >= 0; i--) {
            ContentValues values = contentValuesList.get(i);
            PageLayoutDto dctypeProperty = new PageLayoutDto();
            dctypeProperty.setValues(values);
            pages.add(dctypeProperty);
        }

        return pages;
    }

    @Override

    public List<PageLayoutDto> filterDcdxsPaged(List<SelectionGroupDto> assemblies, PageDto page, String rangeVal, String rangeTime, boolean include) {
        if (rangeVal.endsWith("null")) {
            rangeVal = "";
        }

        List<PageLayoutDto> pages = new ArrayList<PageLayoutDto>();

        String orderField = "";
        String whereClause = " 1=1 " + buildFilterClause(assemblies);
        String orderSql = "";
        String orderResultType = "";
        whereClause += " AND " + page.getWhereClause();
        orderField = page.getOrderField();
        orderResultType = page.getOrderType();

        // Fetches the rows after the boundary, sorted like the list itself so LIMIT 10 keeps the
        // nearest ones.
        if (StringUtils.equals("0", orderResultType)) {

            if (!StringUtils.equals("DCDXXTM", orderField)) {
                // This opening parenthesis stays open here and is closed by the "))" at the end of
                // whichever include branch follows.
                whereClause += " AND (ifnull(" + orderField
                        + ",'') > " + quote(rangeVal);

                // 排序字段相等时，还要比较时间
                if (include) {
                    // 包含边界值
                    whereClause += " OR (ifnull(" + orderField
                            + ",'') = " + quote(rangeVal)
                            + " AND ifnull(DCDXXTM,'') >= " + quote(rangeTime) + "))";
                } else {
                    // Without include the boundary row, equal in both field and time, is left out;
                    // with it only the time test becomes inclusive.
                    whereClause += " OR (ifnull(" + orderField
                            + ",'') = " + quote(rangeVal)
                            + " AND ifnull(DCDXXTM,'') > " + quote(rangeTime) + "))";
                }

                orderSql = "  ORDER BY ifnull(" + orderField + ",'') ASC , ifnull(DCDXXTM,'') ASC ";
            } else {
                // When sorting by DCDXXTM itself there is no tie-breaker, so include only turns
                // the single comparison into >=.
                if (include) {
                    // 包含边界值
                    whereClause += " AND ifnull(" + orderField + ",'') >= " + quote(rangeVal);
                } else {
                    whereClause += " AND ifnull(" + orderField + ",'') > " + quote(rangeVal);
                }

                orderSql = "  ORDER BY ifnull(" + orderField + ",'') ASC ";
            }

        } else {
            if (!StringUtils.equals("DCDXXTM", orderField)) {
                whereClause += " AND (ifnull(" + orderField
                        + ",'') < " + quote(rangeVal);
                if (include) {
                    // 包含边界值
                    whereClause += " OR (ifnull(" + orderField
                            + ",'') = " + quote(rangeVal)
                            + " AND ifnull(DCDXXTM,'') <= " + quote(rangeTime) + "))";
                } else {
                    whereClause += " OR (ifnull(" + orderField
                            + ",'') = " + quote(rangeVal)
                            + " AND ifnull(DCDXXTM,'') < " + quote(rangeTime) + "))";
                }

                orderSql = "  ORDER BY ifnull(" + orderField + ",'') DESC , ifnull(DCDXXTM,'') DESC";
            } else {
                if (include) {
                    // 包含边界值
                    whereClause += " AND ifnull(" + orderField + ",'') <= " + quote(rangeVal);
                } else {
                    whereClause += " AND ifnull(" + orderField + ",'') < " + quote(rangeVal);
                }

                orderSql = "  ORDER BY ifnull(" + orderField + ",'') DESC ";

            }
        }

        List<ContentValues> contentValuesList = dao.queryDcdxRows(whereClause, orderSql, page.getWhereArgs());

        // Unlike filterDcdxsByRange, these rows already arrive in list order and are kept as
        // returned.
        for (int i = 0; i < contentValuesList.size(); i++) {
            ContentValues values = contentValuesList.get(i);
            PageLayoutDto dctypeProperty = new PageLayoutDto();

            dctypeProperty.setValues(values);

            pages.add(dctypeProperty);
        }

        return pages;
    }

    @Override
    public void saveValue(ContentValues value, String recordId) {
        dao.savePage(value, recordId);
    }

    /**
     * Returns " " plus one " AND (...)" group per selection group, options joined by OR; e.g.
     * options "A=1" and "B=2" give "  AND ( A=1 OR B=2 )".
     */
    public String buildFilterClause(List<SelectionGroupDto> assemblies) {
        String whereClause = " ";
        for (SelectionGroupDto groups : assemblies) {
            String key = groups.getGroupName();
            if ("SEARCH_TEXT".equals(key)) {
                continue;
            }

            whereClause = whereClause + " AND (";
            boolean whereUsed = false; //标记是否有需要拼接where条件

            // An ADD_BTN group, or one with no usable option, still opens a group and ends as ( 1
            // = 1 ), which matches every row.
            if (!StringUtils.equals(groups.getGroupName(), "ADD_BTN")) {
                for (SelectOptionDto option : groups.getItems()) {

                    // Options whose isCheckable() is false are skipped, and so is an option with
                    // an empty or null sqlWhere.
                    if (!option.isCheckable()) {
                        continue;
                    }

                    String sqlWhere = option.getSqlWhere();
                    if (StringUtils.isNotEmpty(sqlWhere)) {
                        whereClause += " " + sqlWhere + " OR";
                        if (StringUtils.isNotEmpty(groups.getGroupPath())) {
                            // The replace runs over the whole clause built so far, so an "@EDIT"
                            // marker becomes this group's path, or is removed when the path is
                            // empty.
                            whereClause = whereClause.replace("@EDIT", groups.getGroupPath());
                        } else {
                            whereClause = whereClause.replace("@EDIT", "");
                        }
                        whereUsed = true;
                    }
                }
            }

            if (whereUsed) {
                // Drops the trailing "OR" left by the last option before closing the group.
                whereClause = whereClause.substring(0, whereClause.length() - 2) + ")";
            } else {
                whereClause = whereClause + " 1 = 1 )";
            }
        }
        return whereClause;
    }

    private static String quote(String value) {
        // Doubles embedded single quotes and wraps the value in quotes, e.g. it's becomes 'it''s';
        // String.valueOf makes a null input the text 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
