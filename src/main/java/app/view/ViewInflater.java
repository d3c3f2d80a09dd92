/*
 * Returns toBeReusedView when it is non-null and otherwise inflates layoutId without attaching the
 * result to parent, which only supplies layout parameters; a reused view is not checked against
 * layoutId.
 */
package app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    public static LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static View inflateOrReuse(Context context, int layoutId, View toBeReusedView, ViewGroup parent) {
        return toBeReusedView == null
                ? getLayoutInflater(context).inflate(layoutId, parent, false)
                : toBeReusedView;
    }

}
