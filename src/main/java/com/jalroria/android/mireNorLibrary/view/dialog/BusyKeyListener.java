/*
 * Key listener for a dialog that must stay open while work is running: it swallows HOME and BACK
 * and shows a wait toast, using the owning dialog's activity as the toast context.
 */
package com.jalroria.android.mireNorLibrary.view.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.jalroria.android.commonlibrary.widget.ToastUtil;

class BusyKeyListener implements DialogInterface.OnKeyListener
{
    final BaseMireNorDialog dialog;

    BusyKeyListener(BaseMireNorDialog dialog)
    {
      this.dialog = dialog;
    }

	@Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Any other key returns false, so the dialog handles it as usual.
      boolean processed = false;
      // HOME and BACK both show a wait toast and are consumed, so the dialog stays open.
      switch (keyCode)
      {
      case KeyEvent.KEYCODE_HOME:
      case KeyEvent.KEYCODE_BACK:
    	  	ToastUtil.showToastWithDuration(this.dialog.getActivity(), "正在进行套表审核，请稍后...", Toast.LENGTH_SHORT);
            processed = true;
      }

      return processed;
    }
}
