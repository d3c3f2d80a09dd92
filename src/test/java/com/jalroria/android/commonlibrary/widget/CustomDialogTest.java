/*
 * Shows CustomDialog through the platform fragment manager and CustomDialogV4 through the support
 * one on Robolectric activities. It checks their texts, where button clicks go, and whether they
 * survive recreation. Each dialog is built by newInstance with a title, a message, up to three
 * button labels and a closer. Clicks on buttons 1 and 2 reach the closer's dismissPrimary and
 * dismissSecondary, which record into the shared slots list. Fragment transactions run on the main
 * looper, so idle() runs it after showing and after clicks that dismiss.
 */
package com.jalroria.android.commonlibrary.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.dialog.AbstractDialogCloser;
import app.dialog.AbstractDialogV4Closer;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** CustomDialog and CustomDialogV4 as a caller shows them: each button reaches its closer slot. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    /**
     * Records which closer method each click reached, in click order.
     */
    private final List<String> slots = new ArrayList<>();

    private static void idle() {
        // Runs the queued main-looper tasks, including the pending fragment transaction that adds
        // or removes the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customDialogButtonsReachTheirCloser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = CustomDialog.newInstance("提示", "确定删除吗？", "确定", "取消", "稍后", new AbstractDialogCloser() {
            @Override
            public void dismissPrimary(CustomDialog d) {
                slots.add("primary");
            }

            @Override
            public void dismissSecondary(CustomDialog d) {
                slots.add("secondary");
            }
        });
        dialog.show(activity.getFragmentManager(), CustomDialog.TAG);
        idle();
        View view = dialog.getView();
        // All five strings are visible in layout order, so every button shows its label.
        assertEquals("[提示, 确定删除吗？, 确定, 取消, 稍后]", Host.texts(view).toString());

        view.findViewById(R.id.custom_dialog_button_1).performClick();
        view.findViewById(R.id.custom_dialog_button_2).performClick();
        assertEquals("[primary, secondary]", slots.toString());
        // The closer methods here only record, so buttons 1 and 2 leave the dialog showing.
        assertTrue(dialog.getDialog().isShowing());
        // Button 3 reaches no closer slot, yet after idling the fragment has been removed.
        view.findViewById(R.id.custom_dialog_button_3).performClick();
        idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void newSkinShowsOnlyTheButtonCardsWithText() {
        // useNewSkin is static, so the finally block restores it even when an assertion fails.
        SkinManager.useNewSkin = true;
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CustomDialog dialog = CustomDialog.newInstance("提示", "", "确定", "取消", null);
            dialog.show(activity.getFragmentManager(), CustomDialog.TAG);
            idle();
            View view = dialog.getView();
            // The empty message and the null third label show no text. The third button's card is
            // GONE while the second's stays VISIBLE.
            assertEquals("[提示, 确定, 取消]", Host.texts(view).toString());
            assertEquals(View.VISIBLE, view.findViewById(R.id.custom_dialog_button_2_layout).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.custom_dialog_button_3_layout).getVisibility());
            // without a closer the buttons do nothing
            view.findViewById(R.id.custom_dialog_button_1).performClick();
            idle();
            // With a null closer, the tap leaves the dialog added.
            assertTrue(dialog.isAdded());
        } finally {
            SkinManager.useNewSkin = false;
        }
    }

    @Test
    public void customDialogV4ButtonsReachTheirCloser() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only dismissSecondary is overridden. The empty title and the empty third label are not
        // shown.
        CustomDialogV4 dialog = CustomDialogV4.newInstance("", "已保存", "关闭", "查看", "", new AbstractDialogV4Closer() {
            @Override
            public void dismissSecondary(CustomDialogV4 d) {
                slots.add("secondary");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), CustomDialogV4.TAG);
        idle();
        View view = dialog.getView();
        assertEquals("[已保存, 关闭, 查看]", Host.texts(view).toString());

        view.findViewById(R.id.custom_dialog_button_2).performClick();
        assertEquals("[secondary]", slots.toString());
        // Button 1 dismisses the V4 dialog even though this closer does not override
        // dismissPrimary.
        view.findViewById(R.id.custom_dialog_button_1).performClick();
        idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void bothDialogsKeepTheirTextsWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CustomDialog.newInstance("提示", "确定删除吗？", "确定", "取消", null).show(controller.get().getFragmentManager(), CustomDialog.TAG);
        CustomDialogV4.newInstance("", "已保存", "关闭", "查看", "", null).show(controller.get().getSupportFragmentManager(), CustomDialogV4.TAG);
        idle();
        // recreate destroys and rebuilds the activity. Both managers must restore their dialog,
        // found again by TAG, with the same texts newInstance was given.
        controller.recreate();
        idle();
        assertEquals("[提示, 确定删除吗？, 确定, 取消]", Host.texts(controller.get().getFragmentManager().findFragmentByTag(CustomDialog.TAG).getView()).toString());
        assertEquals("[已保存, 关闭, 查看]", Host.texts(controller.get().getSupportFragmentManager().findFragmentByTag(CustomDialogV4.TAG).getView()).toString());
    }
}
