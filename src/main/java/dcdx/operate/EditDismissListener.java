/*
 * When the edit confirmation alert closes, it refreshes the list state if the last result removed
 * an item. It then clears the flag so later dismissals skip the refresh, and logs how long the
 * refresh took.
 */
package dcdx.operate;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 编辑窗口销毁时相应操作
 */
class EditDismissListener implements DialogInterface.OnDismissListener {
    final EditDialogController owner;

    EditDismissListener(EditDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (owner.owner.needsReload) {
            long startTime = System.currentTimeMillis();
            owner.operateLogic.updateDcdxState(true, "");
            owner.owner.needsReload = false;
            Log.i("TestTime", "刷新界面dialogEvent.execute().dialog子回调" + String.valueOf(System.currentTimeMillis() - startTime));
        }
    }
}
