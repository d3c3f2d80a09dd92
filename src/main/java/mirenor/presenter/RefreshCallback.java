/*
 * Operation listener for submitWithType's asynchronous path. It ignores updateValues and reloads
 * the presenter's list when a result arrives, without reading the request or the result.
 */
package mirenor.presenter;

import android.content.ContentValues;

import dcdx.logic.OperateListener;
import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;

class RefreshCallback implements OperateListener {
    final MireNorPresenter presenter;

    RefreshCallback(MireNorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateValues(ContentValues values) {

    }

    @Override
    public void onResult(OperateRequest request, OperateResult result) {
        presenter.refreshList();
    }
}
