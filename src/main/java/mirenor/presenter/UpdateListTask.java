/*
 * Worker task from updateAsync: it resets report status via updateState, re-queries the list with
 * the presenter's current values and posts the list to ListResultTask.
 */
package mirenor.presenter;

import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import java.util.List;

/**
 * Arguments are dcdxxtm, cjbm and fieldInfo, in that order.
 */
class UpdateListTask implements Runnable {
    final MireNorPresenter presenter;
    final String dcdxxtm;
    final String cjbm;
    final String fieldInfo;

    UpdateListTask(MireNorPresenter presenter, String dcdxxtm, String cjbm, String fieldInfo) {
        this.presenter = presenter;
        this.dcdxxtm = dcdxxtm;
        this.cjbm = cjbm;
        this.fieldInfo = fieldInfo;
    }

    @Override
    public void run() {
        // The update runs before the query on the same thread, so the posted list already reflects
        // it.
        presenter.service.updateState(dcdxxtm, cjbm, fieldInfo);
        List<TableValueDto> list = presenter.service.queryList(presenter.values);
        presenter.getMainPoster().post(new ListResultTask(this, list));
    }
}
