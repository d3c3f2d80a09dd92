/*
 * Background body of loadInitial. It collects the active selection groups, then filters and binds
 * rows through applyDcdxs, which posts the view update to the main thread.
 */
package dcdx.presenter;

import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;

import java.util.List;

class InitialLoadTask implements Runnable {
    final DcdxPagePresenter presenter;

    InitialLoadTask(DcdxPagePresenter dcdxPagePresenter) {
        this.presenter = dcdxPagePresenter;
    }

    @Override
    public void run() {
        List<SelectionGroupDto> groupList = this.presenter.collectAssemblies();
        this.presenter.applyDcdxs(groupList);
    }
}
