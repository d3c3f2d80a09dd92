package dcdx.operate;

import com.jalroria.android.dcdxplugin.view.dialog.DialogCallback;

class EditDialogCancelListener2 implements DialogCallback {
    final EditDialogController owner;

    EditDialogCancelListener2(EditDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onEditDismissed() {
        // Hides the page cover once the edit dialog closes.
        owner.operateLogic.setPageCoverVisible(false);
    }
}
