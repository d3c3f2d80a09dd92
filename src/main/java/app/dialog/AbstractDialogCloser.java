/*
 * Gives subclasses three dismiss methods to override; by default each one simply dismisses the
 * given CustomDialog.
 */
package app.dialog;

import com.jalroria.android.commonlibrary.widget.CustomDialog;

public abstract class AbstractDialogCloser {
    public void dismissPrimary(CustomDialog dialog) {
        dialog.dismiss();
    }

    public void dismissSecondary(CustomDialog dialog) {
        dialog.dismiss();
    }

    public void dismissTertiary(CustomDialog dialog) {
        dialog.dismiss();
    }
}
