/*
 * Dialog controller for the edit flow, built by DcdxEditLogic with a fragment manager of its own.
 * Unlike AddDialogController, its confirmation alert cannot be cancelled and carries an
 * EditDismissListener, which refreshes the list after a removal. The edit dialog reports its
 * dismissal to EditDialogCancelListener, and errors appear as toasts.
 */
package dcdx.operate;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.text.Html;

import app.dorlara.mvp.DcdxModel;
import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.dcdxplugin.view.dialog.DcdxEditDialogThis;
import com.jalroria.android.operateLibrary.view.dialog.BaseDcdxOperateEditDialog;
import dcdx.logic.DcdxOperateLogic;

//定义弹出窗口实例，供新增、编辑操作使用
class EditDialogController extends DcdxOperateLogic {
    final DcdxEditLogic owner;
    final DcdxModel operateLogic;
    final FragmentManager fragmentManager;

    EditDialogController(DcdxEditLogic owner, DcdxModel operateLogic, FragmentManager fragmentManager) {
        this.owner = owner;
        this.operateLogic = operateLogic;
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected AlertDialog createDialog(String operateTitle, String operateMsg, AsyncDialogTask asyncDialogTask) {
        AlertDialog alertDialog = DialogStyler.showConfirmDialogNoActivity(context, "提示", Html.fromHtml(operateMsg), asyncDialogTask);
        // With setCancelable(false) the back key cannot close the alert.
        alertDialog.setCancelable(false);
        // Lets the owner's needsReload flag, set by a type-"101" result, trigger the refresh once
        // the alert has closed.
        alertDialog.setOnDismissListener(new EditDismissListener(this));
        return alertDialog;
    }

    @Override
    public BaseDcdxOperateEditDialog createDialog() {
        return DcdxEditDialogThis.create(new EditDialogCancelListener(this));
    }

    @Override
    public void showDialog(BaseDcdxOperateEditDialog dialog) {
        // Shows the dialog on the fragment manager passed to the constructor, not on the owner's
        // support fragment manager.
        dialog.show(fragmentManager, BaseDcdxOperateEditDialog.TAG);
    }

    @Override
    protected void showError(String message) {
        ToastUtil.showToastWithDuration(context, message, 200);
    }


}
