package com.jalroria.android.dcdxplugin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.activity.SurveyEntryActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opens the main survey screen as the program does, and reads its lists. */
public final class MainScreen {

    private MainScreen() {
    }

    /**
     * The entry screen starts, its menu entry with this label asks the host's skip service for the
     * main screen (MESSAGE{TITLE, DCID}), and the service is played: returns the screen once its
     * first tab has listed its records.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String label) throws Exception {
        Activity entry = Robolectric.buildActivity(SurveyEntryActivity.class).setup().get();
        ViewGroup menu = entry.findViewById(R.id.menu_linear_layout);
        Host.waitFor(() -> menu.getChildCount() > 0);
        T main = (T) StartExample.open(menu, label);
        Host.waitFor(() -> list(main.findViewById(R.id.dcdxlist_view_pager)) != null);
        return main;
    }

    /**
     * Lets the side drawer's slide run to its end, as frames do on a device: the main looper's
     * clock moves on while the window is drawn (the drawer settles in computeScroll).
     */
    public static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            root.draw(canvas);
        }
    }

    /**
     * The first record list in this view (a page, a drawer), laid out tall enough to bind every
     * row; null before it has rows.
     */
    public static RecyclerView list(View view) {
        RecyclerView list = view == null ? null : find(view);
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100000);
        // the window's next layout pass puts it back in place
        list.requestLayout();
        return list;
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text of each row of a list. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(Host.texts(list.getChildAt(i)).get(0));
        }
        return names;
    }
}
