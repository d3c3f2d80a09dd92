/*
 * Copies a spinner choice into its field so that the owner dialog can update the fields that
 * depend on it.
 */
package app.input.filter;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import dcdx.model2.DialogState;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final AbstractQuestionDialog owner;
    final Spinner spinner;
    final DialogState field;

    SpinnerSelectionListener(AbstractQuestionDialog owner, Spinner spinner, DialogState field) {
        this.owner = owner;
        this.spinner = spinner;
        this.field = field;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        // Adapter items must be ContentValues. The DM entry of the chosen row becomes the answer,
        // and refreshDependents gets the field code, that value and an empty third argument.
        ContentValues cv = (ContentValues) spinner.getAdapter().getItem(i);
        String tm = cv.getAsString("DM");
        field.setAnswer(tm);
        owner.refreshDependents(field.getCode(), tm, "");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
