/*
 * Main-thread end of the first load when no rows matched. It closes the loading dialog, shows an
 * empty message, clears loading and clears the list panel's selection.
 */
package dcdx.presenter;

class EmptyResultUpdater implements Runnable {
    final DcdxPagePresenter presenter;

    EmptyResultUpdater(DcdxPagePresenter dcdxPagePresenter) {
        this.presenter = dcdxPagePresenter;
    }

    @Override
    public void run() {
        this.presenter.pageView.dismissCustomLoadingDialog();
        this.presenter.pageView.showMessege("");
        this.presenter.loading = false;
        if (this.presenter.listPanel != null) {
            this.presenter.listPanel.clearSelection();
        }
    }
}
