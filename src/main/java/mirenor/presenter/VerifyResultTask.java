/*
 * Runs after batch verification reports success. It submits with key "2", reloads the list and
 * title values, and shows a message chosen from TBZT and the rows' all-flags.
 */
package mirenor.presenter;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import java.util.List;

class VerifyResultTask implements Runnable {
    final MireNorPresenter presenter;

    VerifyResultTask(MireNorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // When fragmentManager is null, this replaces presenter.values before the queries below.
        // Otherwise the operation runs asynchronously and the queries use the values as they
        // stand.
        presenter.submitWithType(presenter.values, "2");
        List<TableValueDto> list = presenter.service.queryList(presenter.values);
        ContentValues values = presenter.service.prepareValues(presenter.values);
        String allFlag = "0";
        // allFlag becomes "1" if any row's getAllFlag equals "1"; with no rows it stays "0".
        for (TableValueDto dto : list) {
            if ("1".equals(dto.getAllFlag())) {
                allFlag = "1";
            }
        }
        String message = "有强制审核未通过，请修改！";
        // A TBZT other than "2" keeps the first message. A TBZT of "2" gives the passed message,
        // or the passed-with-check-errors message when a flagged row exists.
        if ("2".equals(values.getAsString("TBZT"))) {
            message = "审核已通过，请上报！";
            if ("1".equals(allFlag)) {
                message = "审核已通过，有核实性错误，请核实后上报！";
            }
        }
        DialogStyler.showCloseDialog(presenter.context, presenter.activity, "提示", message);
    }
}
