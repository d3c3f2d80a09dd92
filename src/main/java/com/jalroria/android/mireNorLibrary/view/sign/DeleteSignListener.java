package com.jalroria.android.mireNorLibrary.view.sign;

import android.view.View;

import com.jalroria.android.commonlibrary.widget.DialogStyler;

/**
 * Delete button of the sign widget: asks first, then DeleteSignTask removes the signature.
 */
class DeleteSignListener implements View.OnClickListener
{
    final ExtCustomSignViewEnter owner;

    DeleteSignListener(ExtCustomSignViewEnter owner) { this.owner = owner; }

    @Override
    public void onClick(View v)
    {
        DialogStyler.showConfirmDialogNoActivity(owner.activity, "提示", "确定删除签名吗？", new DeleteSignTask(this));
    }
}
