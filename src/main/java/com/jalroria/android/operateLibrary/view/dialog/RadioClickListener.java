/*
 * Makes one type radio the only checked button and reports its type code to the presenter.
 */
package com.jalroria.android.operateLibrary.view.dialog;

import android.view.View;
import android.widget.RadioButton;

class RadioClickListener implements View.OnClickListener {
    final DcdxOperateEditDialog dialog;
    final RadioButton radioButton;

    RadioClickListener(DcdxOperateEditDialog dialog, RadioButton radioButton) {
        this.dialog = dialog;
        this.radioButton = radioButton;
    }

    @Override
    public void onClick(View v) {
        // The buttons are not direct children of the RadioGroup, so the group can't uncheck them;
        // every listed button is unchecked by hand before this one is checked.
        for (RadioButton rb : dialog.radioButtons) {
            rb.setChecked(false);
        }
        dialog.pleaseText.setVisibility(View.GONE);
        dialog.dctypeLayout.clearCheck();
        radioButton.setChecked(true);
        dialog.presenter.onDctypeSelected((String) radioButton.getTag());
    }
}
