/*
 * Two hooks that receive the Android context and ACRA report data, named for before and after a
 * report.
 */
package app.crash.plugin;

import android.content.Context;

import org.acra.collector.CrashReportData;

public interface CrashReportPlugin {
	void beforeReport(Context context,CrashReportData report);
	
	void afterReport(Context context,CrashReportData report);
}
