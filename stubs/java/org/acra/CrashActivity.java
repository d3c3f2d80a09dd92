package org.acra;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.acra.collector.CrashReportData;

/**
 * Stand-in for the crash library's host activity org.acra.CrashActivity, which ACRA 4.5.0 does not
 * serve: it shows the crash fragment named in EXTRA_FRAGMENT over the report given in EXTRA_REPORT,
 * and hands that report out through f() as the fragments expect.
 */
public class CrashActivity extends Activity {

    public static final String EXTRA_REPORT = "report";
    public static final String EXTRA_FRAGMENT = "fragment";

    private CrashReportData report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        report = (CrashReportData) getIntent().getSerializableExtra(EXTRA_REPORT);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.custom);
        setContentView(frame);
        Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT));
        getFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commit();
    }

    /** The crash report this screen shows. */
    public CrashReportData f() {
        return report;
    }
}
