/*
 * Evaluates permission rules stored in TB_PDA_COMMON_QX through the shared AppDatabase.
 * queryPermissions loads the rows for a type and document type, plus ALL_TYPE rows, in PXM order.
 * evaluateCondition fills each row's QXSQL from the caller's values and runs it, so that "1" means
 * pass. The check methods stop at the first failing rule and report that rule's TSXX message.
 */
package com.jalroria.android.commonlibrary.db;

import android.content.ContentValues;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * 权限验证从配置表读取工具类
 */
public class PAD_PZ_QX_Util {
	public static final String COL_MESSAGE = "TSXX";

	/**
	 * 权限类型：名称即 TB_PDA_COMMON_QX.QXTYPE 的值
	 */
	public enum QX_TYPE {
		DEL_XM, INST_XM, BATCHVERIFY
	}

	/**
	 * 验证权限
	 * 
	 * @param ijkcJson
	 *            判断变量名及值
	 * @param qxlx
	 *            权限类型
	 * @param dclx
	 *            单据类型
	 * @return 验证结果
	 */
	public static QxResult checkPermission(ContentValues ijkcJson,
			String qxlx, String dclx) {
		// With no configured rules, the default QxResult is returned: success true and an empty
		// message.
		QxResult qxResult = new QxResult();
		List<ContentValues> listQX = PAD_PZ_QX_Util.queryPermissions(
				qxlx, dclx);
		if (listQX != null && listQX.size() > 0) {
			// 逐条验证，遇到不通过的配置即停止
			for (ContentValues iTemp : listQX) {
				boolean qx = evaluateCondition(iTemp, ijkcJson);
				qxResult.setSuccess(qx);
				// Overwritten on every passing rule, so after a full pass it holds the last rule's
				// message.
				qxResult.setMessage(iTemp.getAsString(COL_MESSAGE));
				if(!qx){
					break;
				}
			}
		}
		return qxResult;
	}

	/**
	 * 验证权限，没有权限配置时返回给定的默认结果
	 */
	public static QxResult checkPermissionOrDefault(ContentValues ijkcJson,
													String qxlx, String dclx, boolean defaultQxz, String defaultMessage) {
		QxResult qxResult = new QxResult();
		List<ContentValues> listQX = PAD_PZ_QX_Util.queryPermissions(
				qxlx, dclx);
		if (listQX != null && listQX.size() > 0) {
			for (ContentValues iTemp : listQX) {
				boolean qx = evaluateCondition(iTemp, ijkcJson);
				qxResult.setSuccess(qx);
				qxResult.setMessage(iTemp.getAsString(COL_MESSAGE));
				if(!qx){
					break;
				}
			}

		}else{
			qxResult.setSuccess(defaultQxz);
			qxResult.setMessage(defaultMessage);
		}
		return qxResult;
	}

	private static String bindParams(ContentValues params, String sql) {
		String result = "";
		if (StringUtils.isBlank(sql)) {
			return result;
		}
		if (params != null) {
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				sql = sql.replaceAll("@" + key + "\\b",
						Matcher.quoteReplacement("'" + String.valueOf(params.getAsString(key)).replace("'", "''") + "'"));
			}
		}
		result = sql;
		return result;
	}

	/**
	 * 根据权限类型、单据类型 查询字典中配置的权限验证 SQL
	 * 
	 * @param qxlx
	 *            权限类型
	 * @param dclx
	 *            单据类型
	 * @return 权限配置列表
	 */
	public static List<ContentValues> queryPermissions(
			String qxlx, String dclx) {
		String sql = " SELECT * FROM TB_PDA_COMMON_QX WHERE QXTYPE =?  AND (DCTYPE =? or DCTYPE = 'ALL_TYPE') ORDER BY PXM";
		AppDatabase dbHelper = AppDatabase.getInstance();
		return dbHelper.queryList(sql, new String[]{qxlx, dclx});
	}

	private static boolean evaluateCondition(ContentValues iTemp,
											 ContentValues ijkcJson) {
		boolean result = true;
		if (iTemp != null && iTemp.containsKey("QXSQL")) {
			String sql = bindParams(ijkcJson, iTemp.getAsString("QXSQL"));
			if (!StringUtils.isBlank(sql)) {
				// A row without QXSQL or with blank SQL passes; starting at "1" also passes an
				// empty result, a failed query, or a NULL-only column.
				String resultString = "1";

				AppDatabase dbHelper = AppDatabase.getInstance();
				ContentValues cvData = dbHelper.queryFirstRow(sql,
						(String[]) null);
				if (cvData != null && cvData.size() != 0) {
					Set<String> keySet = cvData.keySet();
					// Takes whichever key ContentValues iterates last, so the rule should select
					// one column; a REAL 1 arrives as "1.0" and fails.
					for (String key : keySet) {
						resultString = cvData.getAsString(key);
					}
				}
				result = resultString.equals("1");
			}
		}
		return result;
	}

}
