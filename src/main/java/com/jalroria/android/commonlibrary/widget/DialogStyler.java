/*
 * Builds and styles the library's alert dialogs in two modes chosen by SkinManager.useNewSkin. In
 * new-skin mode, createContentView inflates a custom layout and createDialog wraps it; the dialog
 * is shown, bindDialogButtons wires up to three buttons through ButtonClickListener, and
 * styleAlertDialog sets the width. In old-skin mode, a framework AlertDialog.Builder supplies the
 * title, message and buttons with DialogInterface listeners. After show, applyDialogSkin sizes the
 * window and tags the framework's text views and buttons for the skin system. Either way, styling
 * follows show, because the framework creates the window content and buttons when the dialog is
 * shown.
 */
package com.jalroria.android.commonlibrary.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.commonlibrary.util.ScreenDensityAdapter;

import java.lang.reflect.Field;

public class DialogStyler {

    /**
     * Returns the shown dialog in both modes. When parentActivity is non-null it becomes the
     * builder's context instead of context. In new-skin mode button 1 maps to execute and button 2
     * to cancel. The old-skin listeners call their hook before dismissing. The dialog is
     * cancelable, and closing it with back calls no hook, since no cancel listener is set.
     */
    public static AlertDialog showConfirmDialog(Context context, Activity parentActivity,
                                                CharSequence title, CharSequence message,
                                                AsyncDialogTask callback) {
        AlertDialog dialog;
        if (SkinManager.useNewSkin) {
            dialog = showConfirmDialogWithView(context, parentActivity, title, message, callback, null, true);
        } else {
            AlertDialog.Builder builder;
            if (parentActivity == null) {
                builder = new AlertDialog.Builder(context);
            } else {
                builder = new AlertDialog.Builder(parentActivity);
            }
            builder
                .setTitle(title)
                .setCancelable(true)
                .setMessage(message)
                .setPositiveButton("确定", new ExecuteClickListener(callback))
                .setNegativeButton("取消", new CancelClickListener(callback));
            // show runs before applyDialogSkin so that the framework's title, message and button
            // views exist when they are looked up.
            dialog = builder.create();
            dialog.show();
            applyDialogSkin(context, dialog);
        }
        return dialog;
    }

    /**
     * The third label is empty, so bindDialogButton hides button 3 and only the execute and cancel
     * buttons remain.
     */
    private static AlertDialog showConfirmDialogWithView(Context context, Activity parentActivity,
                                                         CharSequence title, CharSequence message,
                                                         AsyncDialogTask callback, View customView, boolean cancelable) {
        View view = createContentView(context, title, message, customView);
        AlertDialog dialog = createDialog(context, parentActivity, cancelable, view);
        dialog.show();
        bindDialogButtons(view, "确定", "取消", "", callback, dialog);
        styleAlertDialog(context, dialog);
        return dialog;
    }

    /**
     * Labels 2 and 3 are empty, so only button 1 shows. Its click runs execute when the callback
     * is non-null and always dismisses.
     */
    private static AlertDialog showButtonsDialog(Context context, Activity parentActivity,
                                                 CharSequence title, CharSequence message,
                                                 CharSequence button1, AsyncDialogTask callback,
                                                 View customView, boolean cancelable) {
        View view = createContentView(context, title, message, customView);
        AlertDialog dialog = createDialog(context, parentActivity, cancelable, view);
        dialog.show();
        bindDialogButtons(view, button1, "", "", callback, dialog);
        styleAlertDialog(context, dialog);
        return dialog;
    }

    /**
     * Returns an unshown dialog. The show helpers call show before styleAlertDialog resizes the
     * window. bindDialogButtons uses the dialog only so the buttons can dismiss it.
     */
    public static AlertDialog createDialog(Context context, Activity parentActivity, boolean cancelable, View view) {
        AlertDialog.Builder builder;
        if (parentActivity == null) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(parentActivity);
        }
        builder
            .setCancelable(cancelable)
            .setView(view);
        return builder.create();
    }

    /**
     * Passes a null activity, so showConfirmDialog builds from context alone.
     */
    public static AlertDialog showConfirmDialogNoActivity(Context context,
                                                          CharSequence title, CharSequence message,
                                                          AsyncDialogTask callback) {
        return showConfirmDialog(context, null, title, message, callback);
    }

    /**
     * Casts context to Activity, so a caller must pass an Activity context or a ClassCastException
     * is thrown.
     */
    private static AlertDialog showCustomDialog(Context context, CharSequence title, CharSequence message,
                                                CharSequence text, AsyncDialogTask callback, View customView, boolean cancelable) {
        return showButtonsDialog(context, (Activity) context, title, message, text, callback, customView, cancelable);
    }

    /**
     * Inflates the new-skin layout without a parent and refreshes the skin on the new tree. A
     * title or message that is null, empty or only whitespace hides its view; for example, title "
     * " hides the title view. A non-null customView is added to the content slot, and because
     * addView is used it must not already have a parent.
     */
    public static View createContentView(Context context, CharSequence title, CharSequence message, View customView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_new_skin, null);
        SkinManager.getInstance().refreshSkin(contentView);
        TextView titleView = (TextView) contentView.findViewById(R.id.custom_dialog_title);
        if (org.apache.commons.lang3.StringUtils.isNotBlank(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView messageView = (TextView) contentView.findViewById(R.id.custom_dialog_content_msg);
        if (org.apache.commons.lang3.StringUtils.isNotBlank(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        LinearLayout customViewLayout = (LinearLayout) contentView.findViewById(R.id.custom_dialog_content_customview);
        if (customView != null) {
            customViewLayout.addView(customView);
        }
        return contentView;
    }

    /**
     * A null context shows nothing. In new-skin mode the dialog has one close button and a null
     * callback, which ButtonClickListener accepts and still dismisses. In old-skin mode
     * DismissClickListener only dismisses. Both versions are non-cancelable, so back does not
     * close them.
     */
    public static void showCloseDialog(Context context, Activity activity, CharSequence title, CharSequence message) {
        if (context != null) {
            if (SkinManager.useNewSkin) {
                showButtonsDialog(context, activity, title, message, "关闭", null, null, false);
                return;
            }
            AlertDialog.Builder builder;
            if (activity == null) {
                builder = new AlertDialog.Builder(context);
            } else {
                builder = new AlertDialog.Builder(activity);
            }
            builder
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("关闭", new DismissClickListener());
            AlertDialog dialog = builder.create();
            dialog.show();
            applyDialogSkin(context, dialog);
        }
    }

    /**
     * Sets the window to the configured custom_dialog_width and wraps the height.
     * Unlike applyDialogSkin, this width is not capped at the screen width. If the
     * dimen is missing, getIdentifier gives 0, the lookup throws, and the dialog keeps its default
     * size.
     */
    public static void styleAlertDialog(Context context, AlertDialog dialog) {
        try {
            int width = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("custom_dialog_width", "dimen", context.getPackageName()));
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ProgressDialog extends AlertDialog, so applyDialogSkin sizes its window and tags its title
     * the same way. This method then tags the message at 21sp and the two progress number views at
     * 16sp. Views still null are skipped. A missing field is caught and logged, and the views
     * after it are left unstyled.
     */
    public static void styleProgressDialog(Context context, ProgressDialog dialog) {
        applyDialogSkin(context, dialog);
        // The framework keeps these text views private; reflection is used to tag them for skinning
        try {
            Field messageField = ProgressDialog.class.getDeclaredField("mMessageView");
            Field numberField = ProgressDialog.class.getDeclaredField("mProgressNumber");
            Field percentField = ProgressDialog.class.getDeclaredField("mProgressPercent");
            messageField.setAccessible(true);
            numberField.setAccessible(true);
            percentField.setAccessible(true);
            TextView messageView = (TextView) messageField.get(dialog);
            TextView numberView = (TextView) numberField.get(dialog);
            TextView percentView = (TextView) percentField.get(dialog);
            if (messageView != null) {
                messageView.setTag(R.id.skin_tag, "skin#textSizeStyle:21sp;textColor:text_color_black");
                SkinManager.getInstance().refreshSkin(messageView);
            }
            if (numberView != null) {
                numberView.setTag(R.id.skin_tag, "skin#textSizeStyle:16sp;textColor:text_color_black");
                SkinManager.getInstance().refreshSkin(numberView);
            }
            if (percentView != null) {
                percentView.setTag(R.id.skin_tag, "skin#textSizeStyle:16sp;textColor:text_color_black");
                SkinManager.getInstance().refreshSkin(percentView);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void showCloseDialogNoActivity(Context context, CharSequence title, CharSequence message) {
        showCloseDialog(context, null, title, message);
    }

    /**
     * Single-button dialog labeled with text. In new-skin mode it goes through showCustomDialog
     * and therefore needs an Activity context. In old-skin mode it builds from context directly
     * and uses ConfirmClickListener, which dismisses before execute. Both versions are
     * non-cancelable.
     */
    public static void showConfirmDialogWithText(Context context, CharSequence title, CharSequence message,
                                                 String text, AsyncDialogTask callback) {
        if (context != null) {
            if (SkinManager.useNewSkin) {
                showCustomDialog(context, title, message, text, callback, null, false);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(text, new ConfirmClickListener(callback));
            AlertDialog dialog = builder.create();
            dialog.show();
            applyDialogSkin(context, dialog);
        }
    }

    /**
     * Finds the three buttons and their wrappers in the new-skin layout and binds them with msg 1,
     * 2 and 3, so button 1 runs execute, button 2 cancel and button 3 custom. Button 3's wrapper
     * is a LinearLayout and the others are CardViews, which is why bindDialogButton takes any
     * View.
     */
    public static void bindDialogButtons(View view, CharSequence button1, CharSequence button2, CharSequence button3,
                                         AsyncDialogTask callback, AlertDialog dialog) {
        Button button1View = (Button) view.findViewById(R.id.custom_dialog_button_1);
        Button button2View = (Button) view.findViewById(R.id.custom_dialog_button_2);
        Button button3View = (Button) view.findViewById(R.id.custom_dialog_button_3);
        LinearLayout button3Layout = (LinearLayout) view.findViewById(R.id.custom_dialog_button_3_layout);
        CardView button2Layout = (CardView) view.findViewById(R.id.custom_dialog_button_2_layout);
        CardView button1Layout = (CardView) view.findViewById(R.id.custom_dialog_button_1_layout);
        bindDialogButton(button1View, button1Layout, button1, callback, 1, dialog);
        bindDialogButton(button2View, button2Layout, button2, callback, 2, dialog);
        bindDialogButton(button3View, button3Layout, button3, callback, 3, dialog);
    }

    /**
     * A blank label hides the button and its wrapper, if the wrapper exists. Otherwise both are
     * shown, the text is set and a ButtonClickListener is attached. Example: showButtonsDialog
     * passes "" for buttons 2 and 3, so only button 1 stays visible.
     */
    public static void bindDialogButton(Button button, View layout, CharSequence text, AsyncDialogTask callback, int msgType, AlertDialog dialog) {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(text)) {
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(new ButtonClickListener(callback, msgType, dialog));
        } else {
            button.setVisibility(View.GONE);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The sizing step and the reflection step sit in separate try blocks, so a failure in one does
     * not skip the other.
     */
    public static void applyDialogSkin(Context context, AlertDialog dialog) {
        // Dialog width is the configured width, capped at the screen width
        try {
            int width = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("custom_dialog_width", "dimen", context.getPackageName())),
                screenWidth = ScreenDensityAdapter.getScreenWidth(context);
            // Example: a configured 600 px on a 480 px screen keeps 480; a configured 400 px on
            // the same screen gives 400.
            if (width <= screenWidth) {
                screenWidth = width;
            }
            // The height follows the content.
            dialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title and message views live in the framework's private controller; reach them via reflection
        try {
            Field alertField = AlertDialog.class.getDeclaredField("mAlert");
            alertField.setAccessible(true);
            Object alert = alertField.get(dialog);
            // Fields are looked up on the runtime class of the controller object. A missing field
            // throws NoSuchFieldException, which skips all of the tagging below.
            Field titleViewField = alert.getClass().getDeclaredField("mTitleView");
            Field messageViewField = alert.getClass().getDeclaredField("mMessageView");
            titleViewField.setAccessible(true);
            messageViewField.setAccessible(true);

            TextView titleView = (TextView) titleViewField.get(alert);
            TextView messageView = (TextView) messageViewField.get(alert);
            if (titleView != null) {
                // The title gets 25sp and the message 21sp, both in text_color_black. Each view is
                // refreshed right after it is tagged.
                titleView.setTag(R.id.skin_tag, "skin#textSizeStyle:25sp;textColor:text_color_black");
                SkinManager.getInstance().refreshSkin(titleView);
            }
            if (messageView != null) {
                messageView.setTag(R.id.skin_tag, "skin#textSizeStyle:21sp;textColor:text_color_black");
                SkinManager.getInstance().refreshSkin(messageView);
            }
            if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                // The positive button uses text_color_maincolor, while the negative button below
                // stays text_color_black.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTag(R.id.skin_tag, "skin#textSizeStyle:21sp;textColor:text_color_maincolor");
                SkinManager.getInstance().refreshSkin(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            }
            if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTag(R.id.skin_tag, "skin#textSizeStyle:21sp;textColor:text_color_black");
                SkinManager.getInstance().refreshSkin(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
