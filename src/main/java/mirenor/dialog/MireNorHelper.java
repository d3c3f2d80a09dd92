/*
 * Looks up table values for the given ContentValues off the UI thread and reacts to the row count.
 * QueryTask runs the DAO query on a new thread, then posts WrongTask, SingleResultTask or
 * MultiResultTask back through the activity. Only the multi-result path calls showEnterDialog to
 * open the selection dialog.
 */
package mirenor.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;

import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;
import com.jalroria.android.mireNorLibrary.view.dialog.BaseMireNorDialog;
import com.jalroria.android.mireNorLibrary.view.dialog.MireNorDialog;

import de.DcdxTableDao;
import mirenor.callback.MireNorCallback;

import java.util.List;

public class MireNorHelper {
    protected FragmentManager fragmentManager;
    DcdxTableDao tableService;
    Context hostContext;
    Context context;
    Activity activity;

    public MireNorHelper(Context hostContext, Context context, FragmentManager fm) {
        this.hostContext = hostContext;
        this.context = context;
        // hostContext must be an Activity: the cast fails otherwise, and QueryTask needs this
        // activity for runOnUiThread.
        this.activity = (Activity) hostContext;
        this.fragmentManager = fm;
        tableService = new DcdxTableDao();
    }

    public void queryAndShow(ContentValues contentValues, final MireNorCallback callback) {
        // Each call starts a new thread, so concurrent calls query and post independently with no
        // ordering between them.
        new Thread(new QueryTask(this, contentValues, callback)).start();
    }

    public void showEnterDialog(ContentValues contentValues, List<TableValueDto> sbList, final MireNorCallback callback) {
        final BaseMireNorDialog enterDialog = MireNorDialog.newInstance(context, sbList, contentValues, callback);
        enterDialog.setContext(hostContext);
        enterDialog.show(fragmentManager, BaseMireNorDialog.TAG);
    }
}
