/*
 * Looks up views by id with a checked cast to the caller's type, and shows short toasts,
 * optionally built from a formatted string resource. findView's cast throws ClassCastException
 * when the found view is not a T, and it passes null through when no view has the id; getTextOf
 * then throws NullPointerException on that null.
 */
package app.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ViewHelper {
    public static <T extends View> T findView(Activity activity, int resId, Class<T> tClass) {
        return tClass.cast(activity.findViewById(resId));
    }

    public static <T extends View> T findView(View parentView, int resId, Class<T> tClass) {
        return tClass.cast(parentView.findViewById(resId));
    }

    public static TextView findTextView(View view, int resId) {
        return findView(view, resId, TextView.class);
    }

    public static String getTextOf(Activity activity, int resId) {
        return findView(activity, resId, TextView.class).getText().toString();
    }



    public static void showFormattedToast(Context context, int messageResource, Object ... formatArgs) {
        showToast(context, context.getString(messageResource, formatArgs));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
