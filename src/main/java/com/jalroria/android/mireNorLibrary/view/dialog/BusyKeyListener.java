package com.jalroria.android.mireNorLibrary.view.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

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
      boolean processed = false;
      // Key codes 3 and 4 are HOME and BACK; both show a wait toast and are consumed, so the
      // dialog stays open.
      switch (keyCode)
      {
      case 3:
      case 4:
    	  	ToastUtil.showToastWithDuration(this.dialog.getActivity(), "正在进行套表审核，请稍后...", 0);
            processed = true;
      }

      return processed;
    }
}
