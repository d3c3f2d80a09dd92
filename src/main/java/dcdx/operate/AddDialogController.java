/*
 * Dialog controller for the add flow, built by DcdxAddLogic and given its context through
 * setContext. It supplies the confirmation alert and an edit dialog wired to
 * AddDialogCancelListener, shows that dialog on the owner's fragment manager, and reports errors
 * as toasts.
 */
package dcdx.operate;

import android.app.AlertDialog;
import android.text.Html;

import app.dorlara.mvp.DcdxModel;
import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.dcdxplugin.view.dialog.DcdxEditDialogThis;
import com.jalroria.android.operateLibrary.view.dialog.BaseDcdxOperateEditDialog;
import dcdx.logic.DcdxOperateLogic;

class AddDialogController extends DcdxOperateLogic {
    final DcdxAddLogic owner;
    final DcdxModel logic;

    AddDialogController(DcdxAddLogic owner, DcdxModel logic) {
        this.owner = owner;
        this.logic = logic;
    }
    @Override
    protected AlertDialog createDialog(String operateTitle, String operateMsg, AsyncDialogTask asyncDialogTask) {
        // operateTitle is not used; the alert always has the fixed title and renders operateMsg as
        // HTML.
        return DialogStyler.showConfirmDialogNoActivity(context, "提示", Html.fromHtml(operateMsg), asyncDialogTask);
    }

    @Override
    public BaseDcdxOperateEditDialog createDialog() {
        return DcdxEditDialogThis.create(new AddDialogCancelListener(this));
    }
    @Override
    public void showDialog(BaseDcdxOperateEditDialog dialog) {
        // Reads the owner's fragmentManager at show time; DcdxAddLogic assigns it in its
        // constructor before it builds this controller.
        dialog.show(owner.fragmentManager, BaseDcdxOperateEditDialog.TAG);
    }
    @Override
    protected void showError(String message) {
        ToastUtil.showToastWithDuration(context, message, 200);
    }
}
