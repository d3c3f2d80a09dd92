/*
 * UI-thread step for exactly one row: it converts that row with toContentValues, passing false,
 * and returns it through the callback without showing a dialog.
 */
package mirenor.dialog;

import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import java.util.List;

class SingleResultTask implements Runnable {
    final QueryTask parent;
    final List list;

    SingleResultTask(QueryTask parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        parent.callback.returnTableValues(TableValueDto.toContentValues(((TableValueDto) list.get(0)), false));
    }
}
