/*
 * Edit-dialog callback for the edit flow: when the dialog is dismissed, it hides the page cover
 * through the controller's DcdxModel.
 */
package dcdx.operate;

import com.jalroria.android.dcdxplugin.view.dialog.DialogCallback;

class EditDialogCancelListener implements DialogCallback {
    final EditDialogController owner;

    EditDialogCancelListener(EditDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onEditDismissed() {
        owner.operateLogic.setPageCoverVisible(false);
    }
}
