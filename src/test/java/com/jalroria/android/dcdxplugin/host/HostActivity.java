package com.jalroria.android.dcdxplugin.host;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host app's page that embeds one of the plugin's fragments (nothing in the plugin
 * creates them): SimpleNoticeFragment (the home strip) or DcdxEnterPageFragment (the scan-entry
 * list), named in the extra FRAGMENT, in a scrolling page. It is declared in no manifest:
 * Robolectric's activity controller starts it.
 */
public class HostActivity extends Activity {

    public static final String FRAGMENT = "fragment";

    /** Starts the host page showing a new fragment of this class. */
    public static HostActivity show(Class<? extends Fragment> fragment) {
        return start(fragment).get();
    }

    /** The same, for a test that pauses and resumes the page. */
    public static ActivityController<HostActivity> start(Class<? extends Fragment> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra(FRAGMENT, fragment.getName());
        return Robolectric.buildActivity(HostActivity.class, intent).setup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView page = new ScrollView(this);
        page.setFillViewport(true);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.custom);
        page.addView(frame);
        setContentView(page);
        Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT));
        getFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commit();
    }
}
