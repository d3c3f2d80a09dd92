/*
 * Copies the whole text into the field's DialogState after each edit and has the owning dialog
 * refresh what hangs on that field's code; the other two hooks do nothing.
 */
package app.input.filter;

import android.text.Editable;
import android.text.TextWatcher;

import dcdx.model2.DialogState;

/**
 * Stores typed text on the field and refreshes the fields that depend on it.
 */
class TextChangedListener implements TextWatcher {

    final AbstractQuestionDialog owner;
    final DialogState field;

    TextChangedListener(AbstractQuestionDialog owner, DialogState field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // The answer is stored before the refresh is called, and the refresh gets the same text
        // with an empty third argument.
        field.setAnswer(text);
        owner.refreshDependents(field.getCode(), text, "");
    }
}
