/*
 * Hooks a caller implements so the code using it can report user actions such as picks, searches
 * and select-all toggles, push data back, and obtain a View built for each DialogState.
 */
package callback;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import dcdx.model2.DialogState;

import java.util.List;
import java.util.Map;

public interface Callback {
    void onPick(ContentValues cv, ContentValues data);
    void onLoadOptions(ContentValues data, List<DialogState> dialogStates);
    void onShowMessage(Context context, String s);
    void onFill(Map<String, String> productMap, ContentValues data);
    void onToggle(boolean isSelectedAll);
    View createView(DialogState dialogState);

    void onSearch(String s);

    void setData(List<ContentValues> data);
}
