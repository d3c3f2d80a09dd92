/*
 * Shows crash details in debug mode. onViewCreated looks up the text, list, web and scroll views,
 * then populateCrashData fills them. Content from AppConfig appears either as plain text in the
 * scroll view or as HTML in the web view, depending on its enabled flag. The stack-trace lines
 * produced by CrashReportFormatter fill the list. The fragment must be hosted by a CrashActivity,
 * which supplies the report.
 */
package com.jalroria.android.library.crash.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import crash.CrashIds;
import crash.CrashLayouts;

import app.crash.AppConfig;
import app.crash.CrashReportFormatter;

import java.util.List;

import org.acra.CrashActivity;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;

public class DebugCrashFragment extends Fragment {

    private TextView crashContent;
    private ListView exceptionListView;
    private WebView crashWebView;
    private ScrollView crashScrollView;

    public static DebugCrashFragment newInstance() {
        return new DebugCrashFragment();
    }

    /**
     * Reads the report from the host activity; the cast fails if the host is not a CrashActivity.
     * When the content is null, neither content view's visibility changes, but the stack-trace
     * list is still filled.
     */
    private void populateCrashData() {
        CrashReportFormatter crashFormatter = new CrashReportFormatter();
        CrashReportData crashInfo = ((CrashActivity) getActivity()).f();
        AppConfig config = AppConfig.getInstance();
        String html = config.getContent();
        boolean isMessage = config.isEnabled();


        if (html != null) {
            if (isMessage) {
                crashScrollView.setVisibility(View.VISIBLE);
                crashWebView.setVisibility(View.GONE);
                crashContent.setText(html);
            } else {
                crashScrollView.setVisibility(View.GONE);
                crashWebView.setVisibility(View.VISIBLE);
                WebSettings settings = crashWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                crashWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            }
        }

        List<String> crashInfoList = crashFormatter.formatReport(crashInfo, ReportField.STACK_TRACE);
        // Each string from formatReport becomes one row of the platform's single-line list item
        // layout.
        ArrayAdapter<String> exceptionAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, crashInfoList);
        exceptionListView.setAdapter(exceptionAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                CrashLayouts.fragment_debug_crash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        crashContent = (TextView) view
                .findViewById(CrashIds.crash_content);
        exceptionListView = (ListView) view
                .findViewById(CrashIds.execption_content_listview);
        crashWebView = (WebView) view.findViewById(CrashIds.crash_webview);
        crashScrollView = (ScrollView) view.findViewById(CrashIds.scrollView_crash_content);
        // The fragment's background shows through the web view.
        crashWebView.setBackgroundColor(Color.TRANSPARENT);
        // Runs only after all four views are assigned, because populateCrashData writes into them.
        populateCrashData();
    }
}
