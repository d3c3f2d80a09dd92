/*
 * Data access for survey-object report tables, built on the shared AppDatabase instance. Report
 * definitions (TB_PDA_DCDX_REPORT) are joined with survey objects (TB_PDA_DCDX) and fill-status
 * rows (TB_TBQK) and mapped to TableValueDto. Other methods generate sequential codes, reset or
 * delete status rows, and clear collected and error data. Level ranges are built from the
 * TB_PDA_COMMON_CJ rules and cached in the levelRanges field. getTableValuesByDctype passes them
 * to TableValueDto.incrementCode for each row it returns.
 */
package de;

import android.content.ContentValues;
import android.util.Log;

import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.log.LoggerRegistry;
import com.jalroria.android.mireNorLibrary.dbManager.dto.LevelRange;
import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DcdxTableDao {
	AppDatabase db = AppDatabase.getInstance();
	/**
	 * Cache filled by getLevelRanges the first time the rules yield any levels; it is never
	 * cleared, so each DAO instance reads the rules at most once after that.
	 */
	List<LevelRange> levelRanges = new ArrayList<>();
	public DcdxTableDao() {
	}

	/**
	 * bh is bound to TABLE_ID, not BH; only the first matching row is mapped.
	 */
	public TableValueDto findTableValue(String bh,String dcdxxtm) {
		StringBuilder sb = new StringBuilder();
				sb.append("SELECT a.BH,a.CN_DESCRIBE,a.CODE_LENGTH,a.DESCRIBE,a.REPORTID,a.TABLE_ID,a.TABLE_LEVEL,a.TABLE_TYPE,a.MAIN_TB,b.BGQ,b.DCDXXTM,b.ZZJGDM,b.DCTYPE,b.DCID,b.TITLET,c.DCDXXTM AS XMID,c.TBZT,c.SBZT,c.ALLD,c.ENABLE,c.VERIFY_TYPE ");
		sb.append("FROM TB_PDA_DCDX_REPORT AS a LEFT JOIN TB_PDA_DCDX AS b ON a.DCTYPE = b.DCTYPE ");
		sb.append("LEFT JOIN TB_TBQK AS c ON a.BH = c.BH AND b.ZZJGDM = c.ZZJGDM ");
		// IFNULL keeps report rows that have no TB_TBQK record; only an explicit ENABLE value
		// other than '1' drops a row.
		sb.append("WHERE a.TABLE_ID = ? AND b.DCDXXTM = ? AND IFNULL(c.ENABLE,'1') = '1' ");
		sb.append("ORDER BY TABLE_ID");
		ContentValues cv = db.queryFirstRow(sb.toString(), new String[]{bh,dcdxxtm});
		return TableValueDto.fromContentValues(cv);
	}

	/**
	 * 根据编号位数生成下一个编号
	 */
	public String generateNextCode(TableValueDto tableValueDto) {
		String codeLength = tableValueDto.getCodeLength();
		// Integer.parseInt throws NumberFormatException for a non-numeric CODE_LENGTH; empty or
		// negative lengths fall back to 2 digits.
		int maxCodeDigit = StringUtils.isEmpty(codeLength) ? 2 : Integer.parseInt(codeLength); //最大编号位数
		if(maxCodeDigit < 0) {
			maxCodeDigit = 2;
		}

		// After the loop start is 10^digits + 1 and end is 2·10^digits, e.g. 2 digits gives 101
		// and 200; the leading 1 keeps zero padding, so substring(1) of 101 is "01".
		int start = 1;
		int end = 2;
		for(int i = 0; i < maxCodeDigit; i++) {
			start = start * 10;
			end = end*10;
		}
		start += 1;

		String code = tableValueDto.getCode();
		String zzjgdm = tableValueDto.getOrganizationCode();

		String sql = "";
		String newCodeStr = "";
		// For table type "2" the sequence is the tail of the largest stored DCDXXTM, e.g. "AB07"
		// with 2 digits gives "07", start 108, result "08".
		if("2".equals(tableValueDto.getTableType())) {
			String tbCode = "DCDXXTM";
			// tbCode is a constant, so only ZZJGDM and BH are bound; max() on text compares
			// lexically.
			sql = "SELECT  max(" + tbCode + ") AS CODE  FROM TB_TBQK WHERE ZZJGDM = ? AND BH = ?";
			newCodeStr = db.queryStringOrDefault(sql,new String[]{zzjgdm, code},"");

			// Values of 3 characters or fewer are ignored and the default start is kept.
			if(StringUtils.isNotEmpty(newCodeStr) && newCodeStr.length() > 3) {
				String curNextCode = newCodeStr.substring(newCodeStr.length() - maxCodeDigit, newCodeStr.length());
				start = Integer.parseInt("1" + curNextCode) + 1;
			}
		} else {
			String tbCode = "CODE";
			sql = "SELECT  max(" + tbCode + ") AS CODE  FROM TB_TBQK WHERE ZZJGDM = ? AND BH = ?";
			newCodeStr = db.queryStringOrDefault(sql,new String[]{zzjgdm, code},"");

			// Without a stored code, start keeps its initial value of 10^digits + 1.
			if(StringUtils.isNotEmpty(newCodeStr)) {
				// The whole stored CODE is used, e.g. "09" gives 109 + 1 = 110 and result "10".
				start = Integer.parseInt("1" + newCodeStr) + 1;
			}
		}

		// Reaching end means the digits are used up, e.g. stored "99" gives 200, not below 200, so
		// null is returned.
		if(start < end) {
			return (start + "").substring(1);
		}

		return null;

	}

	/**
	 * 获取签名信息
	 *
	 * @param dctype
	 * @return
	 */
	public String getSignInfo(String dctype) {

		// Only the first row for the type is read.
		String sql = "SELECT SIGN_INFO FROM TB_PDA_DCDX_DCTYPE WHERE DCTYPE = ?";
		ContentValues cv = db.queryFirstRow(sql, new String[]{dctype});
		if( cv.size() > 0 ) {
			return cv.getAsString("SIGN_INFO");
		}

		// An empty string means no type row was found, or a null SIGN_INFO, which queryFirstRow
		// leaves out.
		return "";
	}

	/**
	 * Ranges are contiguous, each level starting where the previous ended, e.g. rules [2,3,2] give
	 * level 0: 0–2, level 1: 2–5, level 2: 5–7. If the rules come back empty, the list stays empty
	 * and is rebuilt on the next call. The cached list itself is returned, so changes by callers
	 * alter the cache.
	 */
	public List<LevelRange> getLevelRanges() {
		if(levelRanges.size() <= 0){
			List<Integer> levelRecRules = getLevelRules();
			int start = 0;
			int end = 0;
			for(int index = 0; index < levelRecRules.size(); index ++) {
				LevelRange levelRange = new LevelRange();
				levelRange.setLevel(index);
				levelRange.setStart(start);

				end = start + levelRecRules.get(index);
				start = end;

				levelRange.setEnd(end);

				levelRanges.add(levelRange);
			}
		}
		return levelRanges;
	}

	public List<TableValueDto> getTableValuesByDctype(ContentValues dcdxValue) {
		List<TableValueDto> tableValueList = new ArrayList<>();

		String dcdxxtm = "";
		// A blank object code falls back to the organization code, which is then used both as the
		// XMID default and as the DCDXXTM filter.
		if(StringUtils.isBlank(dcdxValue.getAsString("DCDXXTM_DCDX"))) {
			dcdxxtm = dcdxValue.getAsString("ZZJGDM");//组织机构代码
		}else {
			dcdxxtm = dcdxValue.getAsString("DCDXXTM_DCDX");//调查对象项目码
		}

		//任务ID
		String rwid = dcdxValue.getAsString("DCID");
		//数据集合类型
		String lx = dcdxValue.getAsString("DCTYPE");
		String sql ="";

		// For task ZSDC with types CBH, DBH or XZH, DESCRIBE gets '（户主）' appended when the linked
		// household row for that report code has R3 = '0'.
		if("ZSDC".equals(rwid) && ("CBH".equals(lx) || "DBH".equals(lx)|| "XZH".equals(lx))) {
			sql = "SELECT a.BH,b.TITLET,a.CN_DESCRIBE,a.CODE_LENGTH,"
					+ "(a.DESCRIBE||" +
					"CASE " +
					"WHEN A.BH='GDSDA001' AND D.R3='0' THEN '（户主）' " +
					"WHEN A.BH='GDSDB001' AND E.R3='0' THEN '（户主）' " +
					"WHEN A.BH='GDSDB002' AND F.R3='0' THEN '（户主）' " +
					"WHEN A.BH='GDSDC001' AND G.R3='0' THEN '（户主）' " +
					"ELSE '' END) AS DESCRIBE,"+
					"a.REPORTID,a.TABLE_ID,a.TABLE_LEVEL,a.TABLE_TYPE,a.MAIN_TB,b.BGQ,b.DCDXXTM,b.ZZJGDM,b.DCTYPE,b.DCID,"
					+ "ifnull(c.DCDXBM, ?) AS XMID,"
					+ "c.TBZT,c.SBZT,c.ALLD,c.DCDXXTM AS TBDCDXXTM,c.ENABLE,c.VERIFY_TYPE "
					+ "FROM TB_PDA_DCDX_REPORT AS a "
					+ "LEFT JOIN TB_PDA_DCDX AS b ON a.DCTYPE = b.DCTYPE "
					+ "LEFT JOIN TB_TBQK AS c ON a.BH = c.BH AND b.ZZJGDM = c.ZZJGDM "
					+ "LEFT JOIN C2020_000000_GDSDA001_11 D ON D.DCDXXTM=C.DCDXXTM "
					+ "LEFT JOIN C2020_000000_GDSDB001_11 E ON E.DCDXXTM=C.DCDXXTM "
					+ "LEFT JOIN C2020_000000_GDSDB002_11 F ON F.DCDXXTM=C.DCDXXTM "
					+ "LEFT JOIN C2020_000000_GDSDC001_1 G ON G.DCDXXTM =C.DCDXXTM "
					+ "WHERE (a.DCTYPE = ? OR  a.DCTYPE = 'ALL_TYPE') AND b.DCDXXTM = ? "
					+ "ORDER BY TABLE_ID";
		} else {
			sql = "SELECT a.BH,b.TITLET,a.CN_DESCRIBE,a.CODE_LENGTH,a.DESCRIBE,a.REPORTID,a.TABLE_ID,a.TABLE_LEVEL,a.TABLE_TYPE,a.MAIN_TB,b.BGQ,b.DCDXXTM,b.ZZJGDM,b.DCTYPE,b.DCID,"
					+ "ifnull(c.DCDXBM, ?) AS XMID,"
					+ "c.TBZT,c.SBZT,c.ALLD,c.DCDXXTM AS TBDCDXXTM,c.ENABLE,c.VERIFY_TYPE "
					+ "FROM TB_PDA_DCDX_REPORT AS a "
					+ "LEFT JOIN TB_PDA_DCDX AS b ON a.DCTYPE = b.DCTYPE "
					+ "LEFT JOIN TB_TBQK AS c ON a.BH = c.BH AND b.ZZJGDM = c.ZZJGDM "
					+ "WHERE (a.DCTYPE = ? OR  a.DCTYPE = 'ALL_TYPE') AND b.DCDXXTM = ? "
					+ "ORDER BY TABLE_ID";
		}
		// Only the SQL text is logged, not the bound values.
		Log.i("DcdxMainActivity", "the getTbvaluesByDctype sql is : " + sql);
		// 参数顺序与 SQL 中的占位符一致：XMID 默认值、DCTYPE、DCDXXTM
		List<ContentValues> tableLists = db.queryList(sql, new String[]{dcdxxtm, dcdxValue.getAsString("DCTYPE"),dcdxxtm});
		for(ContentValues cv : tableLists) {
			TableValueDto tableValueDto = TableValueDto.fromContentValues(cv);
			// Each DTO is adjusted with the cached level ranges, built on the first call if
			// needed.
			TableValueDto.incrementCode(tableValueDto, getLevelRanges());
			tableValueList.add(tableValueDto);
		}
		return tableValueList;
	}

	public void resetReportStatus(String dcdxxtm, String cjbm, String fieldInfo) {
		// 将调查点报送和填报状态更新为以处理
		ContentValues cv = new ContentValues();
		cv.put("TBZT", "1");
		cv.put("SBZT", "0");
		// Only rows currently in state 2 are reset, so other states are left untouched.
		db.update("TB_PDA_DCDX", cv, "DCDXXTM = ? and TBZT = 2",
				new String[] { dcdxxtm });
		// TB_TBQK is limited to the BH mapped from the material code "CJCL." + cjbm; if the
		// subquery matches several rows, SQLite uses the first.
		db.update("TB_TBQK", cv,
				"DCDXXTM = ? and TBZT = 2 and BH = (SELECT BH from WL_CC_SJBDYBDGX WHERE WLBM = ?)",
				new String[] { dcdxxtm, "CJCL." + cjbm });

		if (StringUtils.isNotEmpty(fieldInfo)) {
			try {
				// 格式：列名=值,列名=值,...
				String[] parts = fieldInfo.split(",");
				for (String part : parts) {
					String[] pair = part.split("=");
					// cv still holds TBZT and SBZT from above; clearing stops them from being
					// written into cjbm.
					cv.clear();
					// A part without '=' throws, which is caught; updates from earlier pairs stay
					// applied.
					cv.put(pair[0], pair[1]);
					db.update(cjbm, cv, "DCDXXTM = ?", new String[] { dcdxxtm });
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Sets one column of table cbm for every row with this object code.
	 */
	public void updateColumn(String value, String dcdxxtm, String cbm,
			String fieldName) {
		ContentValues cv = new ContentValues();
		cv.put(fieldName, value);
		db.update(cbm, cv, "DCDXXTM = ?", new String[]{dcdxxtm});
	}

	/**
	 * The row is keyed by project, organization, period and code; the result is 1 if anything was
	 * deleted, else 0, not the row count.
	 */
	public long deleteTbqkRecord(TableValueDto tableValueDto) {
		String dcdxxtm = tableValueDto.getProjectId();//调查点项目码
		String zzjgdm = tableValueDto.getOrganizationCode();
		String bgq = tableValueDto.getChangePeriod();
		String bh = tableValueDto.getCode();
		String sql = "DCDXXTM = ? AND ZZJGDM = ? AND BGQ = ? AND BH = ?";
		long count = db.delete("TB_TBQK",sql,new String[]{dcdxxtm,zzjgdm,bgq,bh});
		return count > 0 ? 1 :0;
	}

	/**
	 * 获取表标题
	 */
	public ContentValues getTableTitle(ContentValues tableValue) {
		// Keys are only put when rows are found, so callers may get a result without TITLE, TBZT
		// or TITLET.
		ContentValues result = new ContentValues();
		String sql = "SELECT DESCRIBE FROM TB_PDA_DCDX_DCTYPE WHERE DCTYPE = ? ";
		Log.i("BaseMireNorDialog", "the getTableTitle sql is : " + "SELECT DESCRIBE FROM TB_PDA_DCDX_DCTYPE WHERE DCTYPE = ? ");
		List<ContentValues> tables = db.queryList(sql, new String[] { tableValue.getAsString("DCTYPE") });
		// With several type rows, the last DESCRIBE wins.
		for (ContentValues sub : tables) {
			result.put("TITLE",sub.getAsString("DESCRIBE"));
			Log.i("tabledialog_title","TITLE:"+sub.getAsString("DESCRIBE"));
		}

		String dcdxxtm = "";
		// Same blank-code fallback to ZZJGDM as in getTableValuesByDctype.
		if(StringUtils.isBlank(tableValue.getAsString("DCDXXTM_DCDX"))) {
			dcdxxtm = tableValue.getAsString("ZZJGDM");//组织机构代码
		}else {
			dcdxxtm = tableValue.getAsString("DCDXXTM_DCDX");//调查对象项目码
		}

		String zzjgdm = tableValue.getAsString("ZZJGDM");
		String bgq = tableValue.getAsString("BGQ");
		String dcid = tableValue.getAsString("DCID");
		String dctype = tableValue.getAsString("DCTYPE");
		sql = "SELECT TBZT,TITLET FROM TB_PDA_DCDX WHERE DCDXXTM = ? AND ZZJGDM = ? AND BGQ = ? AND DCID = ? AND DCTYPE = ?";

		Log.i("BaseMireNorDialog", "the getTableTitle_getTbzt sql is : " + sql);
		// With several matches, TBZT and TITLET come from the last row.
		tables = db.queryList(sql, new String[]{dcdxxtm, zzjgdm, bgq, dcid,dctype});
		for(ContentValues cv : tables) {
			result.put("TBZT", cv.getAsString("TBZT"));
			result.put("TITLET", cv.getAsString("TITLET"));
			Log.i("tabledialog_title","TBZT:"+cv.getAsString("TBZT"));
			Log.i("tabledialog_title","TITLET:"+cv.getAsString("TITLET"));
		}
		return result;
	}

	/**
	 * 获取层级的编号规则
	 */
	public List<Integer> getLevelRules() {
		List<Integer> levelRecRules = new ArrayList<>();
		try {
			String sql = "SELECT CJGZDM FROM TB_PDA_COMMON_CJ WHERE CJID = ? ";
			// Each CJGZDM is a comma-separated list of widths; values from all rows are appended
			// in row order.
			List<ContentValues> levelRecs = db.queryList(sql, new String[]{"BB"});
			for(ContentValues level : levelRecs) {
				String recRule = level.getAsString("CJGZDM");

				if(StringUtils.isNotEmpty(recRule)) {
					String[] value = recRule.split(",");
					for (String code : value) {
						levelRecRules.add(Integer.parseInt(code));
					}
				}
			}
		} catch (Exception e) {
			// A non-numeric part stops parsing, so widths parsed before it are still returned.
			LoggerRegistry.error("调查对象模块", "获取层级规则失败", e);
		}finally {
			// Returning from finally also discards any exception thrown in the block.
			return levelRecRules;
		}

	}

	public boolean insertTbqk(ContentValues cv) {
		// A positive insert result counts as success.
		long insertRow = db.insert("TB_TBQK", null, cv);
		return insertRow > 0;
	}

	/**
	 * 清空采集数据
	 */
	public boolean clearCjData(TableValueDto tableValue) {
		try {
			// Each WLBM mapped to the report code names a collection table once the "CJCL." prefix
			// is removed.
			String sql =  "SELECT WLBM FROM WL_CC_SJBDYBDGX WHERE BH = ?";
			List<ContentValues> wlbms = db.queryList(sql, new String[] { tableValue.getCode() });
			String dcdxxtm = tableValue.getProjectId();
			String zzjgdm = tableValue.getOrganizationCode();
			String bgq = tableValue.getChangePeriod();
			for(ContentValues wl : wlbms) {
				String cbm = wl.getAsString("WLBM").replace("CJCL.", "");
				// Deletions done before a failure stay in place, while false is returned.
				db.delete(cbm, "DCDXXTM = ? AND ZZJGDM = ? AND BGQ = ?", new String[]{dcdxxtm, zzjgdm, bgq});
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 删除错误数据
	 */
	public void deleteYcwData(TableValueDto tableValue) {
		try {
			//获取全部ycw表
			String sql = "SELECT tbl_name FROM SQLITE_MASTER WHERE TYPE = 'table' AND name like 'YCW%'";
			List<ContentValues> ycwTbs = db.queryList(sql, null);
			// When any YCW table exists, only those are cleared and the CJ_CW tables are skipped.
			if(ycwTbs.size() > 0) {
				for(ContentValues cv : ycwTbs) {
					//删除对应ycw表中数据
					db.delete(cv.getAsString("tbl_name"), "XMID = ? AND BH = ? AND BGQ = ?",new String[]{tableValue.getProjectId(), tableValue.getCode(), tableValue.getChangePeriod()});
				}
			}else {
				//删除错误数据表相关记录
				sql = "SELECT CWID FROM CJ_CW_CWSJ WHERE XMID = ? AND BGQ = ? AND BH = ?";
				List<ContentValues> cwList = db.queryList(sql, new String[]{tableValue.getProjectId(), tableValue.getChangePeriod(), tableValue.getCode()});
				// Each error id is removed from the data, location and handling tables.
				for(ContentValues cv : cwList) {
					db.delete("CJ_CW_CWSJ", "CWID = ?", new String[]{cv.getAsString("CWID")});
					db.delete("CJ_CW_CWDW", "CWID = ?", new String[]{cv.getAsString("CWID")});
					db.delete("CJ_CW_CWCL", "CWID = ?", new String[]{cv.getAsString("CWID")});
				}

			}
		} catch (Exception e) {
			// The exception itself is not logged.
			Log.e("清数", "删除错误数据失败:");
			return;
		}
	}

	/**
	 * 是否全部完成
	 */
	public boolean isAllCompleted(ContentValues data) {
		String dcdxxtm = data.getAsString("DCDXXTM");
		String dcType = data.getAsString("DCTYPE");
		// Only rows with TBZT = 0 for report codes of this type count as open; an object with no
		// TB_TBQK rows counts as completed.
		String sql = "SELECT TBZT FROM TB_TBQK WHERE DCDXXTM = ? AND TBZT = 0 AND BH IN (SELECT BH from TB_PDA_DCDX_REPORT WHERE DCTYPE = ?)";
		List<ContentValues> tableValues = db.queryList(sql, new String[] {dcdxxtm, dcType});
		return tableValues.size() <= 0;
	}

	/**
	 * 删除规则跳转数据
	 */
	public void deleteBlockOpen(TableValueDto tableValue) {
		try {
			// WLID is matched against the project id of the DTO.
			db.delete("TB_PDA_REPORT_BLOCK_OPEN","WLID = ? AND BH  = ?",new String[]{tableValue.getProjectId(),tableValue.getCode()});
		} catch (Exception e) {
			Log.e("清数", "删除规则跳转数据失败");
		}
	}
}
