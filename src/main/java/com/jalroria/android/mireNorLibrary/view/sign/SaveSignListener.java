/*
 * Save button handler of SignDrawDialog: it refuses to save an empty drawing, otherwise writes the
 * draw view's bitmap as a JPEG in the shared sign directory. It then updates the owner widget and
 * its data handler, posts the outcome to the owner's handler and closes the dialog.
 */
package com.jalroria.android.mireNorLibrary.view.sign;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import java.io.File;

import app.graphics.BitmapUtils;
import com.jalroria.android.commonlibrary.widget.DialogStyler;

class SaveSignListener implements View.OnClickListener
{
    final SignDrawDialog owner;

    SaveSignListener(SignDrawDialog owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
      if (!this.owner.drawView.isDrawn())
      {
        DialogStyler.showCloseDialogNoActivity(owner.context, "提示", "未进行手写签名，请签名后再进行保存操作！");
      }
      else {
        Bitmap bigmap = this.owner.drawView.getBigmap();
        File f = new File(ExtCustomSignViewEnter.signDir);
        if (!f.exists()) {
          f.mkdirs();
        }
        // The file name comes from the owner's keys and column, so table T1, record R9 and column
        // sign give signDir/T1_R9_sign.jpg; signing the same field again overwrites that file.
        this.owner.savedPath = (f + File.separator + this.owner.owner.tableKey + "_" + this.owner.owner.recordKey + "_" + this.owner.owner.getColumnName() + ".jpg");
        boolean success = BitmapUtils.saveBitmapAsJpeg(this.owner.savedPath, bigmap, 4);
        if (success) {
          Bundle data = new Bundle();
          data.putString("IMAGE_FILE_PATH", this.owner.savedPath);
          this.owner.owner.value = this.owner.savedPath;
          
          //修改业务相关存储操作.
          if (owner.owner.dataHandler != null){
        	  owner.owner.dataHandler.onSignResult(owner.savedPath);
          }
          Message msg = Message.obtain(this.owner.handler, 1, data);
          msg.sendToTarget();
        } else {
          this.owner.owner.value = "";
          Message msg = Message.obtain(this.owner.handler, 0);
          msg.sendToTarget();
        }
        // Reached on success and failure alike, so the dialog closes after every save attempt.
        this.owner.owner.modified = false;
        this.owner.dismiss();
      }
    }
}
