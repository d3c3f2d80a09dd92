/*
 * Runs when the delete button is pressed: it removes the saved signature file, notifies the data
 * handler, then reloads the owning sign view with an empty value.
 */
package com.jalroria.android.mireNorLibrary.view.sign;

import java.io.File;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;

class DeleteSignTask extends AsyncDialogTask
{
    final DeleteSignListener owner;

    DeleteSignTask(DeleteSignListener owner) { this.owner = owner;
    }

    @Override
    public void execute() {
      if ((org.apache.commons.lang3.StringUtils.isNotBlank(owner.owner.signPath)) && new File(owner.owner.signPath).exists()) {
        new File(owner.owner.signPath).delete();
      }
      if (owner.owner.dataHandler != null){
    	  owner.owner.dataHandler.onSignDelete();
      }
      // An empty value leaves signPath unchanged in loadSign, so the view switches back to the
      // sign button only because the file at that path is now gone.
      owner.owner.setValue("");
    }
}
