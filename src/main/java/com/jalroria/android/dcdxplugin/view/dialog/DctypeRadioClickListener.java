/*
 * Makes a type radio the only checked one and switches the dialog to that type: it unchecks every
 * button in radioButtons, hides pleaseText, clears the group, checks the tapped button, then sets
 * dctype from the row's DCTYPE and tells the presenter.
 */
package com.jalroria.android.dcdxplugin.view.dialog;

import android.content.ContentValues;
import android.view.View;
import android.widget.RadioButton;

import java.util.Iterator;

/**
 * 单项选择
 */
class DctypeRadioClickListener implements View.OnClickListener {
    final DcdxEditDialogThis dialog;
    final RadioButton button;
    final ContentValues values;

    DctypeRadioClickListener(DcdxEditDialogThis dialog, RadioButton button, ContentValues values) {
        this.dialog = dialog;
        this.button = button;
        this.values = values;
    }

    @Override
    public void onClick(View view) {
        Iterator iterator = this.dialog.radioButtons.iterator();

        while(iterator.hasNext()) {
            RadioButton radioButton = (RadioButton)iterator.next();
            radioButton.setChecked(false);
        }

        this.dialog.pleaseText.setVisibility(View.GONE);
        this.dialog.dctypeLayout.clearCheck();
        this.button.setChecked(true);
        // dctype changes before the presenter call, so later scan rule lookups use the chosen
        // type.
        this.dialog.dctype = this.values.getAsString("DCTYPE");
        this.dialog.presenter.onDctypeSelected(this.values.getAsString("DCTYPE"));
    }
}
