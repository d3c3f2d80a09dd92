/*
 * Worker body started by MireNorHelper.queryAndShow. It queries on its own thread, then hands the
 * list to one of three UI-thread tasks.
 */
package mirenor.dialog;

import android.content.ContentValues;

import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;
import mirenor.callback.MireNorCallback;

import java.util.List;

class QueryTask implements Runnable {
    final MireNorHelper helper;
    final ContentValues values;
    final MireNorCallback callback;

    QueryTask(MireNorHelper helper, ContentValues values, MireNorCallback callback) {
        this.helper = helper;
        this.values = values;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<TableValueDto> list = helper.tableService.getTableValuesByDctype(values);
        // For example, 0 rows go to WrongTask, 1 row to SingleResultTask and 5 rows to
        // MultiResultTask; a null list would throw here.
        if (list.size() <= 0) {
            helper.activity.runOnUiThread(new WrongTask(this));
        } else if (list.size() == 1) {
            helper.activity.runOnUiThread(new SingleResultTask(this, list));
        } else {
            helper.activity.runOnUiThread(new MultiResultTask(this, list));
        }
    }
}
