/*
 * Exercises CustomActionBar over an inflated bar layout the way a screen drives it, reading the
 * result through Host.texts, which counts only visible views that show text. The test reveals a
 * title, return listener, text button and the "more" function, then switches to search mode by
 * hiding all but the search function. It taps the search layout button, checks which controls came
 * back, and finally checks that reset hides them again.
 */
package com.jalroria.android.commonlibrary.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The action bar as a screen drives it: all hidden at first, and leaving search restores only what callers revealed. */
@RunWith(RobolectricTestRunner.class)
public class CustomActionBarTest {

    @Test
    public void leavingSearchRestoresTheRevealedControlsUntilAReset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View bar = LayoutInflater.from(activity).inflate(R.layout.custom_actionbar_layout, null);
        CustomActionBar actionBar = new CustomActionBar(activity, bar);
        // An empty list means no visible view shows text, so every control starts hidden.
        assertEquals("[]", Host.texts(bar).toString());

        List<String> taps = new ArrayList<>();
        actionBar.setTitle("填报");
        actionBar.setReturnListener(v -> taps.add("return"));
        actionBar.setTextButton("保存", v -> taps.add("save"));
        actionBar.setFunctionVisibility("function_more", View.VISIBLE);
        bar.findViewById(R.id.actionbar_return).performClick();
        bar.findViewById(R.id.actionbar_button_text).performClick();
        assertEquals("[return, save]", taps.toString());
        assertEquals("[填报, 保存]", Host.texts(bar).toString());

        // a screen opens its search: the other controls make way
        for (String function : new String[]{"function_title", "function_text", "function_more", "function_search"}) {
            // Only the search function stays visible. Title, text button and "more" are set to
            // GONE.
            actionBar.setFunctionVisibility(function, function.equals("function_search") ? View.VISIBLE : View.GONE);
        }
        // Leaving search brings back the title and the save button. "More", though revealed before
        // search, stays GONE, and the search button stays VISIBLE.
        bar.findViewById(R.id.actionbar_search_layout_button).performClick();
        assertEquals("[填报, 保存]", Host.texts(bar).toString());
        assertEquals(View.GONE, bar.findViewById(R.id.actionbar_button_more).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.actionbar_button_search).getVisibility());

        actionBar.reset();
        // After reset, showing the search button alone brings back no text: the title and save
        // button revealed earlier are no longer restored.
        actionBar.showSearchButton();
        assertEquals("[]", Host.texts(bar).toString());
    }
}
