/*
 * Subclass of MireNorHelper that overrides only showEnterDialog. queryAndShow's multi-result path
 * reaches this override through dynamic dispatch, so subclassing changes the dialog without
 * touching the query flow.
 */
package mirenor.dialog;

import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;

import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;
import com.jalroria.android.mireNorLibrary.view.dialog.BaseMireNorDialog;
import com.jalroria.android.mireNorLibrary.view.dialog.MireNorDialog;

import mirenor.callback.MireNorCallback;

import java.util.List;

/**
 * Differs from the parent only in showing the dialog under MireNorDialog.TAG instead of
 * BaseMireNorDialog.TAG.
 */
public class ChildMireNorHelper extends MireNorHelper{

    public ChildMireNorHelper(Context activity, Context context, FragmentManager fragmentManager) {
        // activity becomes the parent's hostContext, which the parent casts to Activity, so a
        // non-Activity context fails here with ClassCastException.
        super(activity, context, fragmentManager);
    }

    @Override
    public void showEnterDialog(ContentValues contentValues, List<TableValueDto> tableValueDtos, MireNorCallback callback) {
        // The dialog is built with context, while hostContext is set on it afterwards; the two are
        // separate constructor arguments and may differ.
        final BaseMireNorDialog enterDialog = MireNorDialog.newInstance(context, tableValueDtos, contentValues, callback);
        enterDialog.setContext(hostContext);
        enterDialog.show(fragmentManager, MireNorDialog.TAG);
    }
}
