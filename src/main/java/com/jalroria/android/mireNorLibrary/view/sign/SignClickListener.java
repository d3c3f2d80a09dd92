/*
 * Sign button handler: while signing is not allowed it shows a toast, otherwise it opens
 * SignDrawDialog and debounces further taps through the owner's signPending flag.
 */
package com.jalroria.android.mireNorLibrary.view.sign;

import android.annotation.SuppressLint;
import android.view.View;

import com.jalroria.android.commonlibrary.widget.ToastUtil;

class SignClickListener implements View.OnClickListener
{
    final ExtCustomSignViewEnter owner;

    SignClickListener(ExtCustomSignViewEnter owner) { this.owner = owner; }

    @Override
    @SuppressLint("NewApi")
	public void onClick(View v)
    {
      if (!owner.signable)
      {
        ToastUtil.showToast(owner.context, "请在完成全部报表填写后，再进行签名操作。");
      }
      else 
    	if (owner.signPending)
      {
        if (!owner.isEnabled())
        {
          return;
        }
        // Cleared before the dialog is shown; ResetSignPendingTask is posted on the sign button
        // 500 ms later, and taps do nothing while the flag stays false.
        owner.signPending = false;

        SignDrawDialog d = new SignDrawDialog(owner, owner.activity, owner.handler);
        d.show();
        
        Runnable run = new ResetSignPendingTask(this);
        owner.signButton.postDelayed(run, 500L);
      }
    }
}
