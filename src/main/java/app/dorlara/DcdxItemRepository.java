/*
 * Turns configuration rows into UiItemDto lists. buildItemsFromSet takes a TB_PDA_DCDX_SET row, as
 * querySetById returns it, and runs a query built from that row's column, table, filter and order
 * settings, making one item per result row. getItemsGroupedByType selects TB_PDA_DCDX_UI_ITEM rows
 * whose list-valued columns match values from a PageLayoutDto and the page id. It then drops rows
 * whose FJTJ conditions fail against the page's text values and files the rest by TYPE. All of
 * these query through the database field.
 */
package app.dorlara;

import android.content.ContentValues;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import app.zaldaro.DcdxStatusService;
import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;

public class DcdxItemRepository extends DcdxStatusService {

    /**
     * Set from AppDatabase.getInstance() when the repository is created.
     */
    AppDatabase database = AppDatabase.getInstance();

    /**
     * SET_ID is bound as a parameter; the row returned feeds buildItemsFromSet.
     */
    public ContentValues querySetById(String setId) {
        return database.queryFirstRow("SELECT * FROM TB_PDA_DCDX_SET WHERE SET_ID = ?", new String[]{setId});
    }

    /**
     * SET_CN_DES, SET_VAL, SET_TABLE and SCREEN_CRITERION are pasted into the SQL text as the
     * DESCRIBE column, the UI_ID column, the table and the filter, so each must already be valid
     * SQL.
     */
    public List<UiItemDto> buildItemsFromSet(ContentValues set) {
        List<UiItemDto> items = new ArrayList<>();

        // A null set gives an empty list.
        if (set != null) {
            String zw = set.getAsString("SET_CN_DES");
            String val = set.getAsString("SET_VAL");
            String table = set.getAsString("SET_TABLE");

            String criterion = set.getAsString("SCREEN_CRITERION");
            String orderVal = set.getAsString("OERDER_VAL");
            String orderMethod = set.getAsString("OERDER_METHOD");

            String orderBy = "";
            // Ordering needs both OERDER_VAL and OERDER_METHOD to be non-empty. Method "1" adds
            // DESC, and any other value keeps ascending order. Example: NAME with "1" gives "
            // ORDER BY NAME DESC ", and NAME with "0" gives " ORDER BY NAME".
            if (StringUtils.isNotEmpty(orderVal) && StringUtils.isNotEmpty(orderMethod)) {
                orderBy = " ORDER BY " + orderVal;
                if (orderMethod.equals("1"))
                    orderBy += " DESC ";
            }

            // When StringUtils.isEmpty holds for the criterion, 1 = 1 keeps the WHERE clause valid.
            String sql = "SELECT " +
                    zw + " AS DESCRIBE, " +
                    val + " AS UI_ID" +
                    " FROM " + table + "  WHERE " + (StringUtils.isEmpty(criterion) ? "1 = 1" : criterion) + orderBy;

            // There are no bind arguments, since every value was inlined; rows become items in
            // query order.
            List<ContentValues> result = database.queryList(sql, null);
            for (int i = 0; i < result.size(); i++) {
                ContentValues value = result.get(i);
                UiItemDto item = new UiItemDto();
                item.setUiId(value.getAsString("UI_ID"));
                item.setDescribe(value.getAsString("DESCRIBE"));
                item.setImage(value.getAsString("IMAGE"));
                item.setOperate(value.getAsString("OPERATE"));

                items.add(item);
            }
        }

        return items;
    }

    /**
     * The map always holds all ten keys, BTN, COVER_HALF, COVER_FULL, IMAGE, TB_MARK, TYPE_MARK,
     * TYPE_COVER, SHADE_HALF, MARK_NOT_EDITABLE and TEXT, with an empty list where nothing
     * matched.
     */
    public Map<String, List<UiItemDto>> getItemsGroupedByType(PageLayoutDto page, String pageId) {

        Map<String, List<UiItemDto>> result = new HashMap<>();

        Log.i("DcdxMainActivity", "the getDcdxItemUiDto dcdx tbzt is : " + page.getText("TBZT"));
        // A list column matches when it is empty or NULL, equals the argument, or holds the
        // argument as its first (arg,...), last (...,arg) or middle (...,arg,...) element. For
        // example, DCID "3,7,9" matches "7" by the middle pattern. DCID, DCTYPE and PAGE_ID also
        // accept ALL_DCID, ALL_TYPE and ALL_PAGE. IS_NEW, IS_REMOVE, IS_ENABLE and SBZT match only
        // when empty, NULL or equal.
        String sql = "SELECT * " +
                "FROM TB_PDA_DCDX_UI_ITEM WHERE ((DCID = '' OR DCID ISNULL OR DCID like ? || ',%'" +
                " OR DCID like '%,' || ?" +
                " OR DCID like '%,' || ? || ',%'" +
                " OR DCID = ?" +
                " OR DCID = 'ALL_DCID'" +
                " AND DCID not like '%!' || ? || '%')" +

                " AND (DCTYPE = '' OR DCTYPE ISNULL OR DCTYPE like ? || ',%'" +
                " OR DCTYPE like '%,' || ?" +
                " OR DCTYPE like '%,' || ? || ',%'" +
                " OR DCTYPE = ?" +
                " OR DCTYPE = 'ALL_TYPE'" +
                " AND DCTYPE not like '%!' || ? || '%')" +

                "AND (PAGE_ID = '' OR PAGE_ID ISNULL OR PAGE_ID like ? || ',%'" +
                " OR PAGE_ID like '%,' || ?" +
                " OR PAGE_ID like '%,' || ? || ',%'" +
                " OR PAGE_ID = ?" +
                " OR PAGE_ID = 'ALL_PAGE'" +
                " AND PAGE_ID not like '%!' || ? || '%') " +

                " AND (IS_NEW = '' OR IS_NEW ISNULL OR IS_NEW = ?) " +
                "AND (IS_REMOVE = '' OR IS_REMOVE ISNULL OR IS_REMOVE = ?) " +
                "AND (IS_ENABLE = '' OR IS_ENABLE ISNULL OR IS_ENABLE = ?) " +
                "AND (MARK_ID = '' OR MARK_ID ISNULL OR MARK_ID like ? || ',%'" +
                " OR MARK_ID like '%,' || ?" +
                " OR MARK_ID like '%,' || ? || ',%'" +
                " OR MARK_ID = ? " +
                " AND MARK_ID not like '%!' || ? || '%')" +

                "AND (MARK_VAL = '' OR MARK_VAL ISNULL OR MARK_VAL like ? || ',%'" +
                " OR MARK_VAL like '%,' || ?" +
                " OR MARK_VAL like '%,' || ? || ',%'" +
                " OR MARK_VAL = ? " +
                " AND MARK_VAL not like '%!' || ? || '%')" +

                "AND (TBZT = '' OR TBZT ISNULL OR TBZT like ? || ',%'" +
                " OR TBZT like '%,' || ?" +
                " OR TBZT like '%,' || ? || ',%'" +
                " OR TBZT = ? " +
                " AND TBZT not like '%!' || ? || '%')" +

                "AND (SBZT = '' OR SBZT ISNULL OR SBZT = ?) " +
                ")" +
                "ORDER BY POSITION ";

        // String.valueOf turns a null into the text "null", so no bound argument is null.
        String dcdxId = String.valueOf(page.getDcdxId());
        String dcdxType = String.valueOf(page.getDcdxType());
        String pageArg = String.valueOf(pageId);
        String markId = String.valueOf(page.getMarkId());
        String markVal = String.valueOf(page.getMarkVal());
        String tbzt = String.valueOf(page.getTbzt());
        // The 34 arguments follow the placeholder order: five each for DCID, DCTYPE and PAGE_ID,
        // one each for IS_NEW, IS_REMOVE and IS_ENABLE, five each for MARK_ID, MARK_VAL and TBZT,
        // and one for SBZT. Changing a condition means editing both the SQL and this array.
        String[] args = new String[]{
                dcdxId, dcdxId, dcdxId, dcdxId, dcdxId,
                dcdxType, dcdxType, dcdxType, dcdxType, dcdxType,
                pageArg, pageArg, pageArg, pageArg, pageArg,
                String.valueOf(page.getText("ISNEW")),
                String.valueOf(page.getText("ISRESEDED")),
                String.valueOf(page.getText("IS_ENABLE")),
                markId, markId, markId, markId, markId,
                markVal, markVal, markVal, markVal, markVal,
                tbzt, tbzt, tbzt, tbzt, tbzt,
                String.valueOf(page.getSbzt())
        };

        Log.i("DcdxMainActivity", " the dcdx sql is :" + sql);
        List<ContentValues> records = database.queryList(sql, args);
        List<UiItemDto> btnDtos = new ArrayList<>();
        List<UiItemDto> coverHalfs = new ArrayList<>();
        List<UiItemDto> coverFulls = new ArrayList<>();
        List<UiItemDto> images = new ArrayList<>();
        List<UiItemDto> titles = new ArrayList<>();
        List<UiItemDto> sblxmds = new ArrayList<>();
        List<UiItemDto> sblxdts = new ArrayList<>();
        List<UiItemDto> typecovers = new ArrayList<>();
        List<UiItemDto> shadehalfs = new ArrayList<>();
        List<UiItemDto> marknotedit = new ArrayList<>();

        // Rows come sorted by POSITION, so wherever a type keeps only one entry, the
        // lowest-POSITION row that passes the FJTJ check wins.
        items:
        for (ContentValues row : records) {
            //根据判断条件处理是否加入
            String fjtj = row.getAsString("FJTJ");

            // FJTJ is a comma list of conditions that must all hold, or else the labeled continue
            // skips the row. Example: "A=1,B!=2" keeps the row when page text A is "1" and B is
            // not "2".
            if (StringUtils.isNotEmpty(fjtj)) {
                String[] fjtjs = fjtj.split(",");
                for (String tj : fjtjs) {
                    // != is checked first because such a condition also contains =, and splitting
                    // on = would leave a trailing ! on the key.
                    if (tj.contains("!=")) { // 仅支持判断字符串，不支持大于小于
                        String[] tjs = tj.split("!=");
                        String key = page.getText(tjs[0].trim());
                        // A missing page value compares as the empty string, so "A!=1" holds when
                        // A is absent.
                        if (key == null) key = "";
                        if (key.equals(tjs[1].trim()))
                            continue items;
                    } else {
                        // Text is needed after the =; otherwise split drops the empty part and
                        // tjs[1] throws ArrayIndexOutOfBoundsException.
                        String[] tjs = tj.split("=");
                        String key = page.getText(tjs[0].trim());
                        if (key == null) key = "";
                        if (!key.equals(tjs[1].trim()))
                            continue items;
                    }

                }
            }

            // BTN and TEXT collect every matching row; the other types keep only the first, and
            // any later duplicate or unknown TYPE is dropped.
            if (StringUtils.equals("BTN", row.getAsString("TYPE"))) {
                btnDtos.add(UiItemDto.fromContentValues(row));
            } else if (StringUtils.equals("COVER_HALF", row.getAsString("TYPE")) && coverHalfs.size() == 0) {
                coverHalfs.add(UiItemDto.fromContentValues(row));
            } else if (
                    StringUtils.equals("COVER_FULL", row.getAsString("TYPE")) && coverFulls.size() == 0) {
                coverFulls.add(UiItemDto.fromContentValues(row));
            } else if (
                    StringUtils.equals("IMAGE", row.getAsString("TYPE")) && images.size() == 0) {
                images.add(UiItemDto.fromContentValues(row));
            } else if (
                    StringUtils.equals("TEXT", row.getAsString("TYPE"))) {
                titles.add(UiItemDto.fromContentValues(row));
            } else if (StringUtils.equals("TB_MARK", row.getAsString("TYPE")) && sblxmds.size() == 0) {

                Log.i("DcdxMainActivity", "the getDcdxItemUiDto sql tbzt is : " + row.getAsString("TBZT"));
                Log.i("DcdxMainActivity", "the getDcdxItemUiDto sql IMAGE is : " + row.getAsString("IMAGE"));
                sblxmds.add(UiItemDto.fromContentValues(row));
            } else if (StringUtils.equals("TYPE_MARK", row.getAsString("TYPE")) && sblxdts.size() == 0) {
                sblxdts.add(UiItemDto.fromContentValues(row));
            } else if (StringUtils.equals("TYPE_COVER", row.getAsString("TYPE")) && typecovers.size() == 0) {
                typecovers.add(UiItemDto.fromContentValues(row));
            } else if (StringUtils.equals("SHADE_HALF", row.getAsString("TYPE")) && shadehalfs.size() == 0) {
                shadehalfs.add(UiItemDto.fromContentValues(row));
            } else if (StringUtils.equals("MARK_NOT_EDITABLE", row.getAsString("TYPE")) && marknotedit.size() == 0) {
                marknotedit.add(UiItemDto.fromContentValues(row));
            }
        }


        result.put("BTN", btnDtos);
        result.put("COVER_HALF", coverHalfs);
        result.put("COVER_FULL", coverFulls);
        result.put("IMAGE", images);
        result.put("TB_MARK", sblxmds);
        result.put("TYPE_MARK", sblxdts);
        result.put("TYPE_COVER", typecovers);
        result.put("SHADE_HALF", shadehalfs);
        result.put("MARK_NOT_EDITABLE", marknotedit);
        result.put("TEXT", titles);

        return result;
    }




}
