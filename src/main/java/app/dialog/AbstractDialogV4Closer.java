package app.dialog;

import com.jalroria.android.commonlibrary.widget.CustomDialogV4;

/**
 * Same three slots as AbstractDialogCloser, but this dialog type is closed through close().
 */
public abstract class AbstractDialogV4Closer {
    public void dismissPrimary(CustomDialogV4 dialog) {
        dialog.close();
    }

    public void dismissSecondary(CustomDialogV4 dialog) {
        dialog.close();
    }

    public void dismissTertiary(CustomDialogV4 dialog) {
        dialog.close();
    }
}
