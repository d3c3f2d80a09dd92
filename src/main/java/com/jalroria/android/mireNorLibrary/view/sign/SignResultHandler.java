package com.jalroria.android.mireNorLibrary.view.sign;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalroria.android.commonlibrary.widget.ToastUtil;

/**
 * Answers SaveSignListener on the main thread: what 1 carries the saved file (IMAGE_FILE_PATH),
 * which the widget then shows; what 0 means the file could not be written.
 */
class SignResultHandler extends Handler
{
    final ExtCustomSignViewEnter owner;

    SignResultHandler(ExtCustomSignViewEnter owner)
    {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            owner.setValue(((Bundle) msg.obj).getString("IMAGE_FILE_PATH"));
        }
        else
        {
            ToastUtil.showToast(owner.context, "签名保存失败");
        }
    }
}
