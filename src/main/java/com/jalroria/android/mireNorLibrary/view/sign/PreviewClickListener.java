/*
 * Click handler for the inline preview: when a signature path is set, it opens SignPreviewDialog
 * on the owner's activity to show that file.
 */
package com.jalroria.android.mireNorLibrary.view.sign;

import android.view.View;

class PreviewClickListener implements View.OnClickListener
{
    final ExtCustomSignViewEnter owner;

    PreviewClickListener(ExtCustomSignViewEnter owner) { this.owner = owner; }

    @Override
    public void onClick(View v)
    {
      if (org.apache.commons.lang3.StringUtils.isNotEmpty(owner.signPath))
      {
          SignPreviewDialog d = new SignPreviewDialog(owner, owner.activity, owner.signPath);
    	  d.show();
      }
    }
}
