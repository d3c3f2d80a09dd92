/*
 * Autocomplete filter for a field backed by keyword lookups. performFiltering queries the owner's
 * data access with the typed text and field.getSjly(). publishResults clears the answer, notifies
 * dependents and loads the rows into the adapter. convertToText fills the key, value and answer
 * when a row is chosen.
 */
package app.input.filter;

import android.content.ContentValues;

import adapter.FilterableRowAdapter;
import adapter.KeyValueAutoCompleteTextView;
import adapter.ResultFilter;
import dcdx.model2.DialogState;

import java.text.MessageFormat;
import java.util.List;

class SuggestionFilter extends ResultFilter {

    final AbstractQuestionDialog owner;
    final DialogState field;
    final FilterableRowAdapter resultAdapter;
    final KeyValueAutoCompleteTextView view;

    SuggestionFilter(AbstractQuestionDialog owner, DialogState field, FilterableRowAdapter resultAdapter, KeyValueAutoCompleteTextView view) {
        this.owner = owner;
        this.field = field;
        this.resultAdapter = resultAdapter;
        this.view = view;
    }

    @Override
    public CharSequence convertToText(Object resultValue) {
        ContentValues cv = (ContentValues) resultValue;
        // Picking a row stores its key and value on the view, makes value the answer and refreshes
        // dependents with it.
        view.setKeyField(cv.getAsString("key"));
        view.setValField(cv.getAsString("value"));
        field.setAnswer(cv.getAsString("value"));
        owner.refreshDependents(field.getCode(), field.getAnswer(), "");
        return cv.getAsString("value");
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null constraint leaves values null and count zero, so publishResults keeps the
        // adapter's current rows.
        if (constraint != null) {
            List<ContentValues> values = owner.dataAccess.queryWithKeyword(constraint.toString(), field.getSjly());
            results.values = values;
            results.count = values.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The answer is cleared on every publish, so typed text alone never counts as an answer
        // until a row is chosen through convertToText.
        field.setAnswer("");
        owner.refreshDependents(field.getCode(), "", "");
        if (results.values != null) {
            List<ContentValues> values = (List<ContentValues>) results.values;
            resultAdapter.setRows(values);
            // An empty result clears the text and sets an error on the view; otherwise the hint
            // carries the count, so 3 rows put 3 in it.
            if (values.isEmpty()) {
                view.setText(null);
                view.setError("没有匹配项");
            } else {
                view.setCompletionHint(MessageFormat.format("匹配项：{0} 项", values.size()));
            }
        }
    }
}
