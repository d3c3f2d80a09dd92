package app.dialog;

import com.jalroria.android.commonlibrary.widget.CustomDialogV4;

/**
 * Same three slots as AbstractDialogCloser, closing the support-library dialog.
 */
public abstract class AbstractDialogV4Closer {
    public void dismissPrimary(CustomDialogV4 dialog) {
        dialog.dismiss();
    }

    public void dismissSecondary(CustomDialogV4 dialog) {
        dialog.dismiss();
    }

    public void dismissTertiary(CustomDialogV4 dialog) {
        dialog.dismiss();
    }
}
