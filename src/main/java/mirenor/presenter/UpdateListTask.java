package mirenor.presenter;

import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import java.util.List;

/**
 * Arguments are ahdm, code and name, in that order.
 */
class UpdateListTask implements Runnable {
    final MireNorPresenter presenter;
    final String key;
    final String value;
    final String extra;

    UpdateListTask(MireNorPresenter presenter, String key, String value, String extra) {
        this.presenter = presenter;
        this.key = key;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Updates before re-querying, so the list reflects the new state; both run on the worker.
        presenter.service.updateState(key, value, extra);
        List<TableValueDto> list = presenter.service.queryList(presenter.values);
        presenter.getMainPoster().post(new ListResultTask(this, list));
    }
}
