/*
 * Edit-dialog callback for the add flow: when the dialog is dismissed, it hides the page cover
 * through the controller's DcdxModel.
 */
package dcdx.operate;

import com.jalroria.android.dcdxplugin.view.dialog.DialogCallback;

class AddDialogCancelListener implements DialogCallback {
    final AddDialogController owner;

    AddDialogCancelListener(AddDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onEditDismissed() {
        owner.logic.setPageCoverVisible(false);
    }
}
