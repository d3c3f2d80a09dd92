/*
 * Computes a DCDX record's TBZT and SBZT from TB_TBQK rows and writes them back to TB_PDA_DCDX.
 * queryDcdx picks the key fields and calls queryDcdxRecords, which loads the row and, when
 * updateFlag is set, passes it to refreshStatus. refreshStatus runs computeStatus, then
 * updateDcdxStatus, and copies the new values into the record only if a row was updated.
 * computeStatus returns 0/0 when countCompletedTables finds nothing; otherwise it scores every
 * table from queryReportTables through deriveTableStatus or deriveGroupStatus and combines the
 * results. All database work goes through the one AppDatabase instance taken in the constructor.
 */
package app.zaldaro;

import android.content.ContentValues;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.jalroria.android.commonlibrary.db.AppDatabase;

import org.apache.commons.lang3.StringUtils;

/**
 * 刷新调查对象采集标志
 * 
 * 
 */
public class DcdxStatusService {
	/**
	 * Shared database helper used by every query and update in this class.
	 */
	AppDatabase dbHelper;

	public DcdxStatusService() {
		dbHelper = AppDatabase.getInstance();
	}

	public ContentValues deriveTableStatus(ContentValues dcdx, ContentValues table) {
		String bgq = dcdx.getAsString("BGQ");
		String orgCode = dcdx.getAsString("ZZJGDM");
		String bh = table.getAsString("BH");
		
		ContentValues result = new ContentValues();
		String tbzt;// 填报情况 1.进行中 2.完成
		String verify = "";
		
		String sbzt;// 审核情况
		ContentValues tbQk = dbHelper.queryFirstRow("SELECT TBZT ,SBZT, VERIFY_TYPE FROM TB_TBQK WHERE ZZJGDM = ? AND BGQ = ? AND BH = ?",
				new String[] { orgCode, bgq, bh });
		
		// VERIFY_TYPE is copied as stored, so the empty default is always replaced, possibly by
		// null.
		verify = tbQk.getAsString("VERIFY_TYPE");
				

		// TBZT "2" maps to "2", "1" or "3" maps to "1", and anything else, including a missing
		// value, maps to "0", so callers only see 0, 1 or 2.
		String temp_tbzt = tbQk.getAsString("TBZT");
		if (StringUtils.isNotEmpty(temp_tbzt) && temp_tbzt.equals("2")) {
			tbzt = "2";
		} else if(StringUtils.isNotEmpty(temp_tbzt) && (temp_tbzt.equals("1")||temp_tbzt.equals("3"))){
			tbzt = "1";
		} else {
			tbzt = "0";
		}

		// A blank SBZT defaults to "0"; any other stored value passes through unchanged.
		String temp_sbzt = tbQk.getAsString("SBZT");
		if(StringUtils.isBlank(temp_sbzt)){
			sbzt = "0";
		}else{
			sbzt = tbQk.getAsString("SBZT");
		}
		
		result.put("TBZT", tbzt);
		result.put("SBZT", sbzt);
		result.put("VERIFY_TYPE", verify);
		return result;

	}

	/**
	 * 重新计算调查对象填报进程
	 * 
	 * @param dcdx
	 */
	public ContentValues queryDcdx(ContentValues dcdx,boolean updateFlag) {
		// DCDXXTM_DCDX takes precedence; DCDXXTM is used only when StringUtils.isBlank holds for
		// DCDXXTM_DCDX.
		String dcdxxtm = "";
		if (StringUtils.isBlank(dcdx.getAsString("DCDXXTM_DCDX"))) {
			dcdxxtm = dcdx.getAsString("DCDXXTM");
		} else {
			dcdxxtm = dcdx.getAsString("DCDXXTM_DCDX");
		}

		String orgCode = dcdx.getAsString("ZZJGDM");
		String bgq = dcdx.getAsString("BGQ");
		String dcId = dcdx.getAsString("DCID");
		String dcType = dcdx.getAsString("DCTYPE");

		// The lookup is skipped only when both the org code and the chosen DCDXXTM are blank, and
		// then an empty ContentValues comes back rather than null.
		if (StringUtils.isBlank(orgCode) && StringUtils.isBlank(dcdxxtm)) {
			return new ContentValues();
		}
		return queryDcdxRecords(dcdxxtm, orgCode, bgq, dcId, dcType,updateFlag);
	}
	
	public ContentValues queryDcdxRecords(String dcdxxtm, String orgCode,String bgq, String dcId,String dcType,boolean updateFlag) {
		
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT * FROM TB_PDA_DCDX WHERE ");
		sb.append("TB_PDA_DCDX.DCDXXTM = ? AND TB_PDA_DCDX.ZZJGDM = ? AND TB_PDA_DCDX.BGQ = ? AND TB_PDA_DCDX.DCID = ? AND TB_PDA_DCDX.DCTYPE = ? ");
		
		String sql = sb.toString();

		Log.i("DcdxMainActivity", "the getDCDX sql is : " + sql
				+ " and the arg is :" + Arrays.toString(new String[] {
						dcdxxtm, orgCode, bgq, dcId, dcType }));

		// The first matching row is returned. The refresh runs only when updateFlag is true and a
		// row came back, and it updates this same object in place.
		ContentValues result = dbHelper.queryFirstStrings(sql,
				new String[] { dcdxxtm, orgCode, bgq, dcId, dcType });
		if(updateFlag&&result!=null){
			refreshStatus(result);
		}
		
		return result;
	}
	
	public ContentValues refreshStatus(ContentValues dcdx){
		// Any exception from computing or writing the status is swallowed, so the caller still
		// gets dcdx back with its previous TBZT and SBZT.
		try {
			ContentValues record = computeStatus(dcdx);
			boolean flag = updateDcdxStatus(dcdx, record);
			// The record changes only after the update touched at least one row, which keeps it in
			// step with the table.
			if (flag) {
				dcdx.put("TBZT", record.getAsString("TBZT"));
				dcdx.put("SBZT", record.getAsString("SBZT"));
			}
		} catch (Exception e) {

		}
		return dcdx;
	}

	public ContentValues deriveGroupStatus(ContentValues dcdx, ContentValues table) {
		String bgq = dcdx.getAsString("BGQ");
		String orgCode = dcdx.getAsString("ZZJGDM");
		String bh = table.getAsString("BH");
		ContentValues result = new ContentValues();
		String tbzt;// 填报情况 1.进行中 2.完成
		String sbzt;// 审核情况
		String verify = "";
		// Every TB_TBQK row for this BH is scored, and the group counts as complete only when all
		// of them are.
		List<ContentValues> tbqks = dbHelper.queryList("SELECT TBZT ,SBZT,VERIFY_TYPE FROM TB_TBQK WHERE ZZJGDM = ? AND BGQ = ? AND BH = ?",
				new String[] { orgCode, bgq, bh });
		int count = 0;
		int tbzt_count = 0;
		int sbzt_count = 0;
		for (ContentValues tbqk : tbqks) {
			String temp_verify = "";
			
			String temp_tbzt = tbqk.getAsString("TBZT");
			String temp_sbzt = tbqk.getAsString("SBZT");
			temp_verify = tbqk.getAsString("VERIFY_TYPE");
						
			// verify takes a row's value once StringUtils.equals matches it to "1", and stops changing
			// once verify itself matches "1".
			if(!StringUtils.equals(verify, "1")&&StringUtils.equals(temp_verify, "1")){
				verify = temp_verify;
			}
			

			count += 1;
			// Each row adds 2 for TBZT "2", 1 for "1" or "3", and 0 otherwise, so the sum reaches
			// count*2 only when every row is "2".
			if (StringUtils.isNotEmpty(temp_tbzt) && temp_tbzt.equals("2")) {
				tbzt_count += 2;
			} else if(StringUtils.isNotEmpty(temp_tbzt) && (temp_tbzt.equals("1")||temp_tbzt.equals("3"))){
				tbzt_count += 1;
			} else {
				tbzt_count += 0;
			}

			// SBZT scores 2 only for "1", so the group's SBZT becomes "1" only when every row has
			// "1".
			if(StringUtils.isNotEmpty(temp_sbzt) && temp_sbzt.equals("1")){
				sbzt_count += 2;
			}else{
				sbzt_count += 0;
			}
			
			
		}
		
		
		

		// With no rows, a TABLE_LEVEL that passes StringUtils.isNotBlank and equals "0" counts as complete
		// and approved; anything else counts as not started.
		if (count == 0) {
			if(StringUtils.isNotBlank(table.getAsString("TABLE_LEVEL"))&&table.getAsString("TABLE_LEVEL").equals("0")){
				tbzt = "2";
				sbzt = "1";
			}else{
				tbzt = "0";
				sbzt = "0";
			}
		} else {
			
			
			// Example: rows with TBZT 2, 2 and 1 give tbzt_count 5 against count*2 = 6. That is
			// neither full nor zero, so the group is "1".
			if (tbzt_count == count * 2) {
				tbzt = "2";
			} else if (tbzt_count == 0) {
				tbzt = "0";
			} else {
				tbzt = "1";
			}

			if (sbzt_count != count * 2) {
				sbzt = "0";
			} else {
				sbzt = "1";
			}

		}
		result.put("TBZT", tbzt);
		result.put("SBZT", sbzt);
		// VERIFY_TYPE is "1" if any row had "1"; otherwise it stays empty.
		result.put("VERIFY_TYPE", verify);

		return result;
	}

	/**
	 * 查询可填报表
	 * 
	 * @param dcType
	 */
	public List<ContentValues> queryReportTables(String dcType) {
		// Returns rows matching the given DCTYPE or the literal ALL_TYPE, ordered by TABLE_ID. A
		// query failure is logged and leaves the list empty.
		List<ContentValues> results = new ArrayList<ContentValues>();
		try {
			results = dbHelper.queryList("SELECT * FROM TB_PDA_DCDX_REPORT WHERE (DCTYPE = ? OR  DCTYPE = ?) ORDER BY TABLE_ID",
					new String[] { dcType, "ALL_TYPE" });
		} catch (Exception e) {
			Log.e("调查对象模块", "获取可填报表号失败", e);
		} finally {

		}
		return results;
	}

	/**
	 * 获取调查对象填报情况
	 * 
	 * @param dcdx
	 */
	public ContentValues computeStatus(ContentValues dcdx) {
		ContentValues newRecord = new ContentValues();
		try {
			// If no enabled TB_TBQK row has been started, the result is 0/0 and the report tables
			// are not scored.
			int completedCount = countCompletedTables(dcdx);
			if (completedCount == 0) {
				newRecord.put("TBZT", "0");
				newRecord.put("SBZT", "0");
			} else {
				
				List<ContentValues> reportTables = queryReportTables(dcdx.getAsString("DCTYPE"));
				List<ContentValues> results = new ArrayList<ContentValues>();
				// TABLE_TYPE "1" is scored as a single table and any other value as a group. Each
				// result holds TBZT 0, 1 or 2.
				for (ContentValues reportTable : reportTables) {
					// 单表
					if (reportTable.getAsString("TABLE_TYPE").equals("1")) {
						results.add(deriveTableStatus(dcdx, reportTable));
						// 表组
					} else {
						results.add(deriveGroupStatus(dcdx, reportTable));
					}
				}
				int count = 0;
				int sbzt_count = 0;
				int tbzt_count = 0;
				String sbzt;
				String tbzt;
				String verify = "";
				for (ContentValues result : results) {
					
					count += 1;
					String temp_tbzt = result.getAsString("TBZT");
					String temp_sbzt = result.getAsString("SBZT");
					
					String temp_verify = result.getAsString("VERIFY_TYPE");
						
					if(!StringUtils.equals(verify, "1")&&StringUtils.equals(temp_verify, "1")){
						verify = temp_verify;
					}
					
					// A per-table TBZT of 1 adds 1 and a TBZT of 2 adds 2. For example, two tables
					// at 2 and 0 give 2 of 4, so the combined TBZT is "1".
					if(temp_tbzt.equals("1")){
						tbzt_count += 1;
					}else if(temp_tbzt.equals("2")){
						tbzt_count += 2;
					}

					if(temp_sbzt.equals("1")){
						sbzt_count += 2;
					}else{
						sbzt_count += 0;
					}
				}
				
				// With no report tables, count and both sums are 0, so this first test holds and
				// the result is TBZT "2" and SBZT "1".
				if (tbzt_count == count * 2) {
					tbzt = "2";// 所有表都已填报
				} else if (tbzt_count == 0) {
					tbzt = "0";
				} else {
					tbzt = "1";// 填报中
				}

				if (sbzt_count == count * 2) {
					sbzt = "1";
				} else {
					sbzt = "0";
				}

				// When StringUtils.equals matches tbzt to "2" and verify to "1", completion is held
				// back at "1".
				if(StringUtils.equals(tbzt, "2")&&StringUtils.equals(verify, "1")){
					tbzt = "1";
				}
				newRecord.put("TBZT", tbzt);
				newRecord.put("SBZT", sbzt);
			}
		} catch (Exception e) {
			// On any failure the record falls back to 0/0, so refreshStatus still writes defined
			// values.
			newRecord.put("TBZT", "0");
			newRecord.put("SBZT", "0");
			Log.w("DATAUTILS", "获取填报情况失败");
		} finally {

		}

		// The returned record holds only TBZT and SBZT, so updateDcdxStatus writes only those
		// columns.
		return newRecord;
	}
	/**
	 * 更新调查对象状态
	 * @param dcdx
	 * @param record
	 */
	public boolean updateDcdxStatus(ContentValues dcdx,ContentValues record){
				String dcdxxtm = dcdx.getAsString("DCDXXTM");
				String orgCode = dcdx.getAsString("ZZJGDM");
				String dcType = dcdx.getAsString("DCTYPE");
				String bgq = dcdx.getAsString("BGQ");
				String dcId = dcdx.getAsString("DCID");
				// The row is matched on DCDXXTM, ZZJGDM, DCTYPE, BGQ and DCID; DCDXXTM_DCDX is not
				// consulted here. The method returns true when at least one row changed.
				int count = dbHelper.update("TB_PDA_DCDX", record, "DCDXXTM = ? AND ZZJGDM = ? AND DCTYPE = ? AND BGQ = ? AND DCID = ?", new String[]{dcdxxtm, orgCode, dcType, bgq, dcId});
				return count > 0 ? true : false;
		
	}

	/**
	 * 查询已填报的表个数
	 * 
	 * @param dcdx
	 */
	public int countCompletedTables(ContentValues dcdx) {
		int completedCount = 0;
		// Counts rows for the org and BGQ whose BH belongs to a report of exactly this DCTYPE, so
		// ALL_TYPE reports are left out, and whose ENABLE is '1' or NULL.
		List<ContentValues> results = dbHelper
				.queryList("SELECT TBZT ,SBZT FROM TB_TBQK WHERE ZZJGDM = ? AND BGQ = ? AND BH IN (SELECT BH FROM TB_PDA_DCDX_REPORT WHERE DCTYPE = ?) AND IFNULL(ENABLE,'1') = '1'",
						new String[] { dcdx.getAsString("ZZJGDM"), dcdx.getAsString("BGQ"), dcdx.getAsString("DCTYPE") });
		for (ContentValues tbqk : results) {
			// 1 ,2,3表已完成或者填报中，0未填报。
			if (StringUtils.equals(tbqk.getAsString("TBZT"), "0")&&StringUtils.equals(tbqk.getAsString("SBZT"), "0")) {
				continue;
			}
			completedCount += 1;
		}

		return completedCount;
	}

}
