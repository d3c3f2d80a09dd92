/*
 * Shows CustomGuideDialog as a fragment with a comma-separated PICTURE_NAME list and checks its
 * pager, page dots and finish button. For the four pages, exactly one dot is lit, and the finish
 * button is visible only on the last page. Clicking it calls the closer's dismissGuide, whose
 * inherited behaviour removes the dialog. The second test checks that the guide survives
 * recreation of the activity.
 */
package com.jalroria.android.commonlibrary.guide;

import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.AbstractGuideDialogCloser;

import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The guide the main screen shows on its first opening: a page per picture, a dot per page, 立即体验 to close it. */
@RunWith(RobolectricTestRunner.class)
public class CustomGuideDialogTest {

    /**
     * Renders each dot as * when enabled and . otherwise, so the position of the lit dot reads as
     * a string.
     */
    private static String dots(ViewGroup dots) {
        StringBuilder lit = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            lit.append(dots.getChildAt(i).isEnabled() ? '*' : '.');
        }
        return lit.toString();
    }

    @Test
    public void dotsFollowThePagesAndTheLastPageClosesTheGuide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records each dismissGuide call, so the test can check that the finish button reaches the
        // closer exactly once.
        List<CustomGuideDialog> closed = new ArrayList<>();
        CustomGuideDialog guide = CustomGuideDialog.newInstance(values("PICTURE_NAME", "g1,g2,g3,g4"), new AbstractGuideDialogCloser() {
            @Override
            public void dismissGuide(CustomGuideDialog dialog) {
                closed.add(dialog);
                // Calling super keeps the inherited dismissal, so the dialog is removed as well as
                // recorded.
                super.dismissGuide(dialog);
            }
        });
        guide.show(activity.getFragmentManager(), CustomGuideDialog.TAG);
        // show commits the fragment transaction asynchronously, and idling the main looper runs it
        // so that getView is not null.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dots = guide.getView().findViewById(R.id.point_linear_layout);
        ViewPager pager = guide.getView().findViewById(R.id.guide_view_pager);
        View finish = guide.getView().findViewById(R.id.guide_finish_button);
        assertEquals("*...", dots(dots));
        assertEquals(View.GONE, finish.getVisibility());
        // the demo skin has no such pictures: each page names the one it lacks
        assertEquals("[图片g1缺失]", Host.texts(pager.getChildAt(0)).toString());

        // Jumping without animation updates the dots at once; the finish button stays hidden until
        // the last index, 3.
        pager.setCurrentItem(2, false);
        assertEquals("..*.", dots(dots));
        assertEquals(View.GONE, finish.getVisibility());
        pager.setCurrentItem(3, false);
        assertEquals("...*", dots(dots));
        assertEquals(View.VISIBLE, finish.getVisibility());

        finish.performClick();
        // Idled again so the fragment removal is carried out before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed.size());
        assertFalse(guide.isAdded());
    }

    @Test
    public void aRecreatedScreenKeepsTheGuideAndItsFinishButton() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // An empty anonymous closer uses only the inherited dismissGuide.
        CustomGuideDialog.newInstance(values("PICTURE_NAME", "g1"), new AbstractGuideDialogCloser() {
        }).show(controller.get().getFragmentManager(), CustomGuideDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity. The guide is found again by its TAG in the
        // new fragment manager, with its single dot lit and a finish button that still closes it.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        CustomGuideDialog guide = (CustomGuideDialog) controller.get().getFragmentManager().findFragmentByTag(CustomGuideDialog.TAG);
        assertEquals("*", dots(guide.getView().findViewById(R.id.point_linear_layout)));
        guide.getView().findViewById(R.id.guide_finish_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isAdded());
    }
}
