/*
 * Binds DcdxOperateLogic's UI hooks to Android widgets: confirmations go through DialogStyler, the
 * edit dialog is shown on the stored FragmentManager, and errors become toasts. context is an
 * inherited field that only the two-argument constructor sets here. The no-argument constructor
 * sets neither context nor fragmentManager.
 */
package mirenor.dialog;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.operateLibrary.view.dialog.BaseDcdxOperateEditDialog;
import com.jalroria.android.operateLibrary.view.dialog.DcdxOperateEditDialog;

import dcdx.logic.DcdxOperateLogic;

import org.apache.commons.lang3.StringUtils;

public class DcdxEditHelper extends DcdxOperateLogic{
    FragmentManager fragmentManager;

    public DcdxEditHelper() {
    }

    public DcdxEditHelper(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected AlertDialog createDialog(String title, String target, AsyncDialogTask dialogTask) {
        return DialogStyler.showConfirmDialogNoActivity(context, title, target, dialogTask);
    }

    @Override
    public BaseDcdxOperateEditDialog createDialog() {
        // Delegates to newDialog, so a subclass can change the dialog type by overriding newDialog
        // alone.
        return newDialog();
    }

    @Override
    public void showDialog(BaseDcdxOperateEditDialog baseDcdxOperateEditDialog) {
        // Needs a non-null fragmentManager; MireNorPresenter calls operate on this helper only
        // when its own fragmentManager is non-null.
        baseDcdxOperateEditDialog.show(fragmentManager, DcdxOperateEditDialog.TAG);
    }

    @Override
    protected void showError(String message) {
        // Shows a toast only when StringUtils.isNotBlank accepts the message; otherwise the error is
        // dropped silently.
        if (StringUtils.isNotBlank(message)) {
            // The literal 2 is passed through as ToastUtil's duration argument.
            ToastUtil.showToastWithDuration(context, message, 2);
        }
    }

    /**
     * 开放给子类调用
     */
    public DcdxOperateEditDialog newDialog() {
        return new DcdxOperateEditDialog();
    }
}
