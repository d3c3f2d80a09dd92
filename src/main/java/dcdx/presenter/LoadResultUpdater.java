package dcdx.presenter;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;

import java.util.List;

/**
 * Main-thread end of loadInitial for a non-empty result. applyDcdxs posts it only when size > 0,
 * so the last element exists. The raw list holds PageLayoutDto. It sets both cursors, saves
 * the codes and clears loading.
 */
class LoadResultUpdater implements Runnable {
    final DcdxPagePresenter presenter;
    final List list;

    LoadResultUpdater(DcdxPagePresenter dcdxPagePresenter, List list) {
        this.presenter = dcdxPagePresenter;
        this.list = list;
    }

    @Override
    public void run() {
        this.presenter.pageView.dismissCustomLoadingDialog();
        this.presenter.pageView.putDcdxsToPageView(this.list, true, -1);
        this.presenter.loadedCount += this.list.size();
        this.presenter.topCode = ((PageLayoutDto) this.list.get(0)).getText(this.presenter.page.getOrderField());
        this.presenter.topTimestamp = ((PageLayoutDto) this.list.get(0)).getText("DCDXXTM");
        this.presenter.bottomCode = ((PageLayoutDto) this.list.get(this.list.size() - 1)).getText(this.presenter.page.getOrderField());
        this.presenter.bottomTimestamp = ((PageLayoutDto) this.list.get(this.list.size() - 1)).getText("DCDXXTM");
        this.presenter.saveCodes();
        this.presenter.loading = false;
        if (this.presenter.listPanel != null) {
            this.presenter.listPanel.clearSelection();
        }
    }
}
