package com.jalroria.android.dcdxplugin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dorlara.db.DcdxDao;

import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.fragment.SimpleNoticeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the host app does around the plugin's screens, and ways to look at them. */
public final class Host {

    private Host() {
    }

    /** The app loads on worker threads that post back to the main looper: idle it until done. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast: ToastUtil reuses one toast and sets the text in its own view. */
    public static String toast() {
        return String.join("", texts(ShadowToast.getLatestToast().getView()));
    }

    /** Answers the latest confirm dialog with 确定, and returns its message. */
    public static String yes() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(alert).getMessage().toString();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The intent the plugin sent to the host's skip service, or null. */
    public static Intent nextSkipIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** Plays the host's skip service: starts the activity the intent names, with its extras. */
    @SuppressWarnings("unchecked")
    public static Activity playSkipService(Intent skip) throws ClassNotFoundException {
        Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(skip.getStringExtra("KEY_SKIPTO_CLASSPACKAGENAME"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), target).putExtras(skip);
        Activity activity = Robolectric.buildActivity(target, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens the street screen as the host does: a tap on the home strip's SHCC_SQ entry
     * (SimpleNoticeFragment, shown in the host page), whose skip intent the host's skip service
     * plays.
     */
    public static Activity openStreet() throws ClassNotFoundException {
        HostActivity home = HostActivity.show(SimpleNoticeFragment.class);
        ViewGroup strip = home.findViewById(R.id.navigation_bars);
        waitFor(() -> strip.getChildCount() > 0);
        List<ContentValues> entries = DcdxDao.getInstance().queryLevelOneDcIds();
        for (int i = 0; i < entries.size(); i++) {
            if ("SHCC_SQ".equals(entries.get(i).getAsString("VIEW_NEXT"))) {
                strip.getChildAt(i).performClick();
            }
        }
        return playSkipService(nextSkipIntent());
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Draws the activity's window into a PNG. */
    public static void png(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
