/*
 * Turns ACRA CrashReportData into a list of "NAME : value" lines, one per report key, and can move
 * one chosen field to the front.
 */
package app.crash;

import java.util.ArrayList;
import java.util.List;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;

/**
 * 崩溃报告格式化处理器
 * 
 */
public class CrashReportFormatter {
	
	public static String NO_CRASH_INFO = "无崩溃信息";
	
	public static String EMPTY_FIELD_TEXT = "报告字段为空";

	/**
	 * 格式化报告处理
	 */
	public List<String> formatReport(CrashReportData report,ReportField field) {
		List<String> reportField = new ArrayList<String>();
		// 如果无崩溃信息，返回提示信息
		if (report == null) {
			// A null report yields a one-line list holding NO_CRASH_INFO rather than an empty
			// list.
			reportField.add(NO_CRASH_INFO);
		} else {
			//获取崩溃信息key,此处由于ReportField 为枚举，因此取得的是崩溃信息枚举列表
			Object[] keys = report.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				// Every key is cast to ReportField. With field null, lines follow key-set order; a
				// matching field is inserted at index 0, so keys A, B, C with field B give B, A,
				// C.
				ReportField r = (ReportField)keys[i];
				if(field == null){
					reportField.add(r.name() + " : " + report.getProperty(r));
				}else{
					if(r == field){
						//指定字段放入前面
						reportField.add(0,r.name() + " : " + report.getProperty(r));
					}else{
						reportField.add(r.name() + " : " + report.getProperty(r));
					}
					
				}
			}
		}
		return reportField;
	}
}
