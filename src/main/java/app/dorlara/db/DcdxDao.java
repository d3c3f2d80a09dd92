/*
 * Wraps SQL reads and writes on the TB_PDA_DCDX tables through the shared AppDatabase instance and
 * keeps no state beyond its own singleton. saveRecordPage and takeRecordPage form a hand-off: the
 * first stores a selection for a page id in TB_PDA_RECORD_DCDX_PAGE, and the second reads it back
 * under lowercase keys and deletes the row. saveRecordPage and saveLastMark both try an update
 * first and insert only when no row matched. Several lookups return an empty map, an empty string
 * or null when no row is found.
 */
package app.dorlara.db;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import preview.DcdxPreview;

public class DcdxDao {
	public static DcdxDao s_Instance;

	public DcdxDao() {
	}

	/**
	 * Created on the first call and reused afterwards; the constructor is public, so other
	 * instances can still be made.
	 */
	public static DcdxDao getInstance() {
		if (null == s_Instance) {
			s_Instance = new DcdxDao();
		}
		return s_Instance;
	}

	/**
	 * Rows are matched on the XZQH and XH values carried in the same ContentValues, so the map
	 * must contain them; returns the number of rows updated.
	 */
	public int updateScanTemplate(ContentValues pScanTemplate) {
		return AppDatabase.getInstance().update("TB_PDA_DCDX_SCAN_TEMPLATE", pScanTemplate, "XZQH = ? AND XH = ? ",
				new String[] { pScanTemplate.getAsString("XZQH"), pScanTemplate.getAsString("XH") });
	}

	/**
	 * Returns an empty map, never null, when there is no row or StringUtils.isNotEmpty rejects SELECT_DCDXXTM.
	 */
	public ContentValues takeRecordPage(PageDto enterPage) {
		ContentValues rtnValue = AppDatabase.getInstance().queryFirstStrings(
				"SELECT SELECT_CODE,SELECT_DCTYPE,SELECT_DCDXXTM FROM TB_PDA_RECORD_DCDX_PAGE WHERE RECORD_PAGE_ID = ?",
				new String[] { enterPage.getPageId() });

		ContentValues duiXiangMap = new ContentValues();

		// The row is deleted once it is read, so a saved selection is handed over only once, and a
		// later call for the same page returns an empty map.
		if (rtnValue != null && StringUtils.isNotEmpty(rtnValue.getAsString("SELECT_DCDXXTM"))) {
			AppDatabase.getInstance().delete("TB_PDA_RECORD_DCDX_PAGE", "RECORD_PAGE_ID = ? ",
					new String[] { enterPage.getPageId() });
			String DCDXXTM = rtnValue.getAsString("SELECT_DCDXXTM");
			String SELECT_CODE = rtnValue.getAsString("SELECT_CODE");
			String SELECT_DCTYPE = rtnValue.getAsString("SELECT_DCTYPE");

			// These keys are lowercase, unlike the uppercase names saveRecordPage reads from its
			// input.
			duiXiangMap.put("dcdxxtm", DCDXXTM);
			duiXiangMap.put("dctype", SELECT_DCTYPE);
			duiXiangMap.put("select_code", SELECT_CODE);
		}

		return duiXiangMap;
	}

	/* 在RecordPage表里保存标签，供页面初始化之用 */
	public void saveRecordPage(ContentValues duiXiang, String groupRule) {

		ContentValues pRecordPage = new ContentValues();
		String DCDXXTM = duiXiang.getAsString("DCDXXTM");
		String DCTYPE = duiXiang.getAsString("DCTYPE");
		AppDatabase pAppDatabase = AppDatabase.getInstance();
		// The page's ORDER_FIELD names which column of duiXiang becomes SELECT_CODE. For example,
		// ORDER_FIELD "DCID" stores duiXiang's DCID value; with no page row, DCDXXTM is used
		// instead.
		ContentValues order_field = pAppDatabase.queryFirstRow(
				"SELECT ORDER_FIELD FROM TB_PDA_DCDX_PAGE WHERE PAGE_ID = ?", new String[] { groupRule });

		if (order_field != null && order_field.size() > 0) {
			pRecordPage.put("SELECT_CODE", duiXiang.getAsString(order_field.getAsString("ORDER_FIELD")));
		} else {
			pRecordPage.put("SELECT_CODE", DCDXXTM);
		}
		pRecordPage.put("SELECT_DCTYPE", DCTYPE);
		pRecordPage.put("SELECT_DCDXXTM", DCDXXTM);

		// This is an upsert: it updates the page's row and, only when no row matched, adds
		// RECORD_PAGE_ID and inserts through replace.
		if (pAppDatabase.update("TB_PDA_RECORD_DCDX_PAGE", pRecordPage, "RECORD_PAGE_ID = ?",
				new String[] { String.valueOf(groupRule) }) == 0) {
			pRecordPage.put("RECORD_PAGE_ID", groupRule);
			pAppDatabase.replace("TB_PDA_RECORD_DCDX_PAGE", null, pRecordPage);
		}
	}

	/* 更新对象的 存取时间 */
	public void touchDcdx(PageLayoutDto curDcdx) {
		AppDatabase pAppDatabase = AppDatabase.getInstance();

		ContentValues pDcdx = new ContentValues();

		// Access time is stored in epoch milliseconds.
		pDcdx.put("CQSJ", System.currentTimeMillis());

		// Only the row matching all five identity columns of curDcdx is touched; if none matches,
		// nothing changes.
		pAppDatabase.update("TB_PDA_DCDX", pDcdx,
				"DCDXXTM = ? AND ZZJGDM = ? AND BGQ = ? AND DCTYPE = ? AND DCID = ?",
				new String[] { curDcdx.getDcdxCode(), curDcdx.getOrgCode(), curDcdx.getBgq(), curDcdx.getDcdxType(),
						curDcdx.getDcdxId() });
	}

	/* 更新对象 */
	public void updateDcdx(PageLayoutDto curDcdx, ContentValues pDcdx) {

		// The argument order must follow the placeholders below (DCID, DCTYPE, BGQ, DCDXXTM,
		// ZZJGDM), which differs from the order in touchDcdx.
		String[] WHERE = new String[] { curDcdx.getDcdxId(), curDcdx.getDcdxType(), curDcdx.getBgq(),
				curDcdx.getDcdxCode(), curDcdx.getOrgCode() };

		AppDatabase pAppDatabase = AppDatabase.getInstance();

		pAppDatabase.update("TB_PDA_DCDX", pDcdx,
				"DCID = ? AND DCTYPE = ? AND BGQ = ? AND DCDXXTM = ? AND ZZJGDM = ?", WHERE);
	}

	/* 类型是否可编辑 */
	public boolean hasDcdxEdit(String DCTYPE, String _YWLX, String _ZD) {
		AppDatabase pAppDatabase = AppDatabase.getInstance();
		// Matches rows whose SJY is 2 or 3 and whose DCTYPE is the given type or ALL_TYPE, with
		// exact EDIT_TYPE and ZD; returns true when at least one such row exists.
		ContentValues SJY = pAppDatabase.queryFirstStrings(
				"SELECT * FROM TB_PDA_DCDX_EDIT WHERE (SJY = ? OR SJY = ?) AND (DCTYPE = ? OR  DCTYPE = ?) AND EDIT_TYPE = ? AND ZD = ?",
				new String[] { "2", "3", DCTYPE, "ALL_TYPE", _YWLX, _ZD });
		return SJY.size() > 0;
	}

	/** 查询对象的跳转配置 */
	public ContentValues queryDcTypeConfig(ContentValues duiXiang) {
		ContentValues pTpye = AppDatabase.getInstance().queryFirstStrings(
				"SELECT BACK_PAGE,IF_STOP_ENTER FROM TB_PDA_DCDX_DCTYPE WHERE DCTYPE = ? AND DCID = ?",
				new String[] { duiXiang.getAsString("DCTYPE"), duiXiang.getAsString("DCID") });
		// Callers get an empty map instead of null when no row exists for this DCTYPE and DCID.
		if (pTpye == null) {
			pTpye = new ContentValues();
		}
		return pTpye;
	}

	/** 查询扫描入口 */
	public PageDto queryEnterPage() {

		// There is no ORDER BY, so with several ENTER pages the database decides which comes
		// first; with none, the method returns null.
		List<ContentValues> enterPage = AppDatabase.getInstance()
				.queryStringList("SELECT * FROM TB_PDA_DCDX_PAGE WHERE PAGE_TYPE = 'ENTER'", null);
		if (enterPage.size() > 0) {
			return PageDto.fromContentValues(enterPage.get(0));
		}
		return null;
	}

	/**
	 * 保存最后记录的键值对
	 */
	public void saveLastMark(String LAST_LOOK) {
		AppDatabase pAppDatabase = AppDatabase.getInstance();

		ContentValues pIntent = new ContentValues();
		pIntent.put("RECORD_VALUE", LAST_LOOK);
		// Keeps a single LAST_MARK row: the update runs first, and the row is inserted only when
		// the update changed nothing.
		if (pAppDatabase.update("TB_PDA_RECORD_DCDX_INTENT", pIntent, "RECORD_KEY = 'LAST_MARK'", null) == 0) {
			pIntent.put("RECORD_KEY", "LAST_MARK");
			pAppDatabase.replace("TB_PDA_RECORD_DCDX_INTENT", null, pIntent);
		}
	}

	public ContentValues queryDcIdLogos() {
		// 以LOGO值（1或2）为键保存对应的DCID
		List<ContentValues> logos = AppDatabase.getInstance()
				.queryStringList("SELECT DCID,LOGO FROM TB_PDA_DCDX_DCID WHERE LOGO = '1' OR LOGO = '2'", null);

		ContentValues singleDcId = new ContentValues();

		for (ContentValues logo : logos) {
			// A later row with the same LOGO overwrites the earlier one, so each key keeps the
			// last DCID read.
			singleDcId.put(logo.getAsString("LOGO"), logo.getAsString("DCID"));
		}

		return singleDcId;
	}

	public String queryDcTypeDescribe(String DCTYPE) {
		ContentValues typeValue = AppDatabase.getInstance().queryFirstStrings(
				" SELECT DCTYPE_CN_DESCRIBE FROM TB_PDA_DCDX_DCTYPE WHERE DCTYPE = ? ", new String[] { DCTYPE });
		// Never null: gives "" when there is no row or StringUtils.isNotEmpty rejects the description.
		return (typeValue == null || !StringUtils.isNotEmpty(typeValue.getAsString("DCTYPE_CN_DESCRIBE"))) ? ""
				: typeValue.getAsString("DCTYPE_CN_DESCRIBE");
	}

	public String queryString(String sql) {
		// Runs caller-supplied SQL with no arguments and passes an empty string as the default.
		return AppDatabase.getInstance().queryStringOrDefault(sql, null, "");
	}

	public List<ContentValues> queryLevelOneDcIds() {
		// Returns level-one entries sorted by DCID_VAL.
		return (AppDatabase.getInstance().queryStringList("SELECT * FROM TB_PDA_DCDX_DCID WHERE JB = '1' ORDER BY DCID_VAL",
				null));
	}

	public List<ContentValues> queryScanTemplates(String Dctype) {
		// Picks templates for the given type or ALL_TYPE whose xzqh is twelve zeros, or REGIONCODE
		// cut to 2, 4, 6, 9 or 12 digits and zero-padded to 12. For example, 123456789012 accepts
		// 120000000000, 123400000000, 123456000000, 123456789000 and itself. The join on 1=1 pairs
		// every template with every DC_EXPLAIN row. Sorting by is_use and then xzqh, both
		// descending, puts in-use templates for the most specific regions first.
		return (AppDatabase.getInstance().queryStringList(
				"select t1.* from TB_PDA_DCDX_SCAN_TEMPLATE T1 left join DC_EXPLAIN T2 on 1=1 where \n"
						+ "T1.xzqh in ('000000000000',substr(T2.REGIONCODE,1,2)||'0000000000',substr(T2.REGIONCODE,1,4)||'00000000',substr(T2.REGIONCODE,1,6)||'000000',\n"
						+ "substr(T2.REGIONCODE,1,9)||'000',substr(T2.REGIONCODE,1,12)) and t1.DCTYPE in ('ALL_TYPE',"
						+ "?) order by t1.is_use desc,t1.xzqh desc",
				new String[] { String.valueOf(Dctype) }));
	}

	public DcdxPreview queryPreview(String dctype) {
		ContentValues preview = AppDatabase.getInstance().queryFirstStrings(
				"SELECT * FROM TB_PDA_DCDX_PREVIEW WHERE DCTYPE = ? ", new String[] { dctype });
		// Returns null when the type has no preview row.
		return preview.size() > 0 ? DcdxPreview.fromContentValues(preview) : null;
	}

	public ContentValues queryRaw(String rawSQL) {
		// Runs the given SQL with an empty argument array and returns its first row.
		return AppDatabase.getInstance().queryFirstStrings(rawSQL, new String[] {});
	}
}
