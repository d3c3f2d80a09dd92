package mirenor.presenter;

import com.jalroria.android.commonlibrary.widget.ToastUtil;

/**
 * Posted to the UI executor when batch verification reports failure: tells so and reloads the
 * list, which takes the progress dialog down.
 */
class VerifyFailTask implements Runnable {
    final MireNorPresenter presenter;

    VerifyFailTask(MireNorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ToastUtil.showToast(presenter.context, "套表审核失败");
        presenter.refreshList();
    }
}
