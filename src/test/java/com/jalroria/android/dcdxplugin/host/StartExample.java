package com.jalroria.android.dcdxplugin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalroria.android.commonlibrary.guide.CustomGuideDialog;
import com.jalroria.android.commonlibrary.log.LogActivity;
import com.jalroria.android.commonlibrary.log.LoggerRegistry;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.activity.SurveyEntryActivity;
import com.jalroria.android.dcdxplugin.view.fragment.DcdxEnterPageFragment;
import com.jalroria.android.dcdxplugin.view.fragment.SimpleNoticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start example: `mvn test -Pstart [-Dscreen=...]`. HostApplication plays the host app (its
 * preferences and survey database), the launcher activity starts, and this class plays the host's
 * skip service where a screen is opened through it. It prints the texts on screen and writes
 * target/screen-<screen>.png.
 *
 * Screens: entry (the launcher with its survey-type menu open), log (the log viewer), street (the
 * street-block list, opened as the home strip opens it), main (the main survey screen of 单位调查,
 * opened from the entry menu), home (the home strip a host page embeds, HostActivity) and enter
 * (the scan-entry list, embedded the same way).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "entry");
        Activity entry = Robolectric.buildActivity(SurveyEntryActivity.class).setup().get();
        ViewGroup menu = entry.findViewById(R.id.menu_linear_layout);
        Host.waitFor(() -> menu.getChildCount() > 0);
        entry.findViewById(R.id.touch_menu_fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity shown = entry;
        switch (screen) {
            case "entry":
                break;
            case "log":
                // nothing in the app opens the log viewer: it is started as a caller would, over
                // what the app has logged so far (and a line logged here)
                LoggerRegistry.info("StartExample", "opening the log viewer");
                shown = Robolectric.buildActivity(LogActivity.class).setup().get();
                break;
            case "street":
                // the home strip opens the street screen of its SHCC_SQ entry through the skip
                // service: Host taps it and plays the service
                shown = Host.openStreet();
                RecyclerView list = shown.findViewById(R.id.list_rv);
                Host.waitFor(() -> list.getAdapter().getItemCount() > 0);
                break;
            case "home":
                // nothing in the app creates the home strip: a host page embeds it
                shown = HostActivity.show(SimpleNoticeFragment.class);
                ViewGroup strip = shown.findViewById(R.id.navigation_bars);
                Host.waitFor(() -> strip.getChildCount() > 0);
                break;
            case "enter":
                // the scan-entry list, embedded by a host page the same way
                shown = HostActivity.show(DcdxEnterPageFragment.class);
                ViewGroup records = shown.findViewById(R.id.list_view);
                Host.waitFor(() -> records.getChildCount() > 0);
                break;
            case "main":
                // the entry menu's 单位调查 asks the host's skip service for the main survey
                // screen with MESSAGE{TITLE, DCID}: Host plays the service
                shown = open(menu, "单位调查");
                View pages = shown.findViewById(R.id.dcdxlist_view_pager);
                Host.waitFor(() -> MainScreen.list(pages) != null);
                // the host set IS_FIRST_OPEN_DCDX: the first open shows the guide over the screen
                System.out.println("guide shown: " + (shown.getFragmentManager().findFragmentByTag(CustomGuideDialog.TAG) != null));
                break;
            default:
                throw new IllegalArgumentException("unknown screen " + screen);
        }
        System.out.println("== " + shown.getClass().getSimpleName() + " ==");
        for (String text : Host.texts(shown.getWindow().getDecorView())) {
            System.out.println(text);
        }
        File png = new File("target/screen-" + screen + ".png");
        Host.png(shown, png);
        System.out.println("== screen drawn to " + png.getPath());
    }

    /** Picks the menu entry with this label, which asks the host's skip service for a screen. */
    static Activity open(ViewGroup menu, String label) throws Exception {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (Host.texts(item).contains(label)) {
                item.performClick();
                Intent skip = Host.nextSkipIntent();
                return Host.playSkipService(skip);
            }
        }
        throw new IllegalArgumentException("no entry " + label);
    }
}
