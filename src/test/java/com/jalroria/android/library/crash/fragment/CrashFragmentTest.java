/*
 * Opens CrashActivity with an Intent naming DebugCrashFragment or ReleaseCrashFragment and
 * carrying a CrashReportData, then reads the fragment's view from android.R.id.custom. The
 * content, title and enabled fields of the shared app.crash.AppConfig instance are set by
 * reflection before a screen opens, and reset after every test so values from one test do not show
 * up in the next. lines() reads the exception list from its adapter; Host.texts reads the release
 * screen's text.
 */
package com.jalroria.android.library.crash.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.crash.AppConfig;

import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;

import org.acra.CrashActivity;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The crash screens in their host (the CrashActivity stand-in) over a given report. */
@RunWith(RobolectricTestRunner.class)
public class CrashFragmentTest {

    /** The crash library fills app.crash.AppConfig (it has no setters): the test plays it. */
    private static void configure(String field, Object value) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the name does not match, failing the
        // test; setAccessible lets it write a non-public field.
        Field f = AppConfig.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(AppConfig.getInstance(), value);
    }

    @After
    public void clearConfig() throws Exception {
        // Runs after each test, restoring content and title to null and enabled to false.
        configure("content", null);
        configure("title", null);
        configure("enabled", false);
    }

    private static View show(Class<?> fragment, CrashReportData report) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashActivity.class)
                .putExtra(CrashActivity.EXTRA_FRAGMENT, fragment.getName())
                .putExtra(CrashActivity.EXTRA_REPORT, report);
        Activity activity = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        // Runs the main looper's pending work so the fragment has its view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(android.R.id.custom).getView();
    }

    /**
     * Adapter items are cast to String, one per displayed line.
     */
    private static List<String> lines(View view) {
        ListAdapter adapter = ((ListView) view.findViewById(R.id.execption_content_listview)).getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            lines.add((String) adapter.getItem(i));
        }
        return lines;
    }

    @Test
    public void debugScreenListsTheReportStackTraceFirstUnderTheContentAsText() throws Exception {
        CrashReportData report = new CrashReportData();
        // Fields go in as version, stack trace, Android version; the list shows STACK_TRACE first
        // and the others in that order, each as name : value.
        report.put(ReportField.APP_VERSION_NAME, "1.0");
        report.put(ReportField.STACK_TRACE, "java.lang.IllegalStateException: boom");
        report.put(ReportField.ANDROID_VERSION, "15");
        // With enabled set and plain text as content, the text shows in the scroll view and the
        // web view is hidden.
        configure("enabled", true);
        configure("content", "请把报告发给管理员");

        View view = show(DebugCrashFragment.class, report);
        assertEquals("[STACK_TRACE : java.lang.IllegalStateException: boom, APP_VERSION_NAME : 1.0, ANDROID_VERSION : 15]",
                lines(view).toString());
        assertEquals("请把报告发给管理员", ((TextView) view.findViewById(R.id.crash_content)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.scrollView_crash_content).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.crash_webview).getVisibility());
    }

    @Test
    public void debugScreenShowsHtmlContentAndSaysWhenThereIsNoReport() throws Exception {
        // Content with HTML markup goes to the web view through loadDataWithBaseURL, and the plain
        // text area is hidden.
        configure("content", "<b>出错了</b>");
        View view = show(DebugCrashFragment.class, null);
        // A null report gives one line, 无崩溃信息, instead of fields.
        assertEquals("[无崩溃信息]", lines(view).toString());
        WebView web = view.findViewById(R.id.crash_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.scrollView_crash_content).getVisibility());
        assertEquals("<b>出错了</b>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void releaseScreenShowsItsShortMessageOrTheConfiguredTitle() throws Exception {
        // With no title configured, the release screen shows only the crash_simple_content string.
        View view = show(ReleaseCrashFragment.class, new CrashReportData());
        assertEquals("[" + RuntimeEnvironment.getApplication().getString(R.string.crash_simple_content) + "]",
                Host.texts(view).toString());

        // A configured title replaces that string as the screen's only text.
        configure("title", "数据采集已停止");
        view = show(ReleaseCrashFragment.class, new CrashReportData());
        assertEquals("[数据采集已停止]", Host.texts(view).toString());
    }
}
