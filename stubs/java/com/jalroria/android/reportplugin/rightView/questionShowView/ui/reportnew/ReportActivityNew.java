package com.jalroria.android.reportplugin.rightView.questionShowView.ui.reportnew;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.widget.TextView;

import java.util.TreeSet;

/**
 * Stand-in for the report plugin's report screen (ReportActivityNew, another app that the host's
 * skip service starts): it shows the record it received (KEY_DCDX) and whether it was opened as a
 * preview (INTENT_KEY's IS_PREVIEW), one "KEY=VALUE" line each. It edits no report. Left with
 * back, it sets isFromReportToReopenMireNor in the app's preferences, as the plugin does, so the
 * screen it returns to reopens the record's reports.
 */
public class ReportActivityNew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setId(android.R.id.text1);
        StringBuilder lines = new StringBuilder();
        ContentValues record = getIntent().getParcelableExtra("KEY_DCDX");
        if (record != null) {
            for (String key : new TreeSet<>(record.keySet())) {
                lines.append(key).append('=').append(record.get(key)).append('\n');
            }
        }
        ContentValues options = getIntent().getParcelableExtra("INTENT_KEY");
        if (options != null) {
            lines.append("IS_PREVIEW=").append(options.getAsString("IS_PREVIEW"));
        }
        text.setText(lines.toString().trim());
        setContentView(text);
    }

    @Override
    public void onBackPressed() {
        getSharedPreferences("sharePre", MODE_PRIVATE).edit().putBoolean("isFromReportToReopenMireNor", true).commit();
        super.onBackPressed();
    }
}
