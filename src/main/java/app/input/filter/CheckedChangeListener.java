/*
 * Keeps a field's confirmed flag equal to a checkable button's state, writing isChecked into the
 * DialogState on each change without touching the answer.
 */
package app.input.filter;

import android.widget.CompoundButton;

import dcdx.model2.DialogState;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final AbstractQuestionDialog owner;
    final DialogState field;

    CheckedChangeListener(AbstractQuestionDialog owner, DialogState field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        field.setConfirmed(isChecked);
    }
}
