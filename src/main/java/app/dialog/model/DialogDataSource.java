/*
 * Form-data contract the edit controller relies on: field states, params, selected items, and the
 * input, original and form value sets it merges and checks.
 */
package app.dialog.model;

import android.content.ContentValues;

import dcdx.model2.DialogState;

import java.util.List;
import java.util.Map;

public interface DialogDataSource {

    ContentValues getFormValues();

    void setFormValues(ContentValues formValues);

    ContentValues getOriginalValues();

    List<ContentValues> getSelectedItems();

    List<DialogState> getFieldList();

    Map<String, String> getParams();

    ContentValues getInputValues();
}
