/*
 * Base class with one overridable dismissGuide, which by default dismisses the given
 * CustomGuideDialog.
 */
package app.dialog;

import com.jalroria.android.commonlibrary.guide.CustomGuideDialog;

public abstract class AbstractGuideDialogCloser {
    public void dismissGuide(CustomGuideDialog dialog) {
        dialog.dismiss();
    }
}
