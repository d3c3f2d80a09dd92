/*
 * Base callback whose hooks all default to doing nothing, so callers override only what they need.
 * The dialog package calls getWrong, returnTableValues and doDismissCustomLoadingDialog from
 * UI-thread tasks.
 */
package mirenor.callback;

import android.content.ContentValues;

import java.util.List;

public abstract class MireNorCallback {
    public void getWrong() {

    }

    public void returnTableValues(ContentValues contentValues) {

    }

    public void doVerify(ContentValues contentValues, List<ContentValues> valuesList) {

    }

    public void doBatchVerifyFromReport(ContentValues contentValues) {

    }

    public void doCzNothing(String dcdxCode) {

    }

    public void doDismissCustomLoadingDialog() {

    }
}
