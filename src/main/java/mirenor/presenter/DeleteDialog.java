/*
 * Confirm-dialog action built by MireNorPresenter.confirmDelete. On confirmation it runs the base
 * execute first, then deleteItem for the captured DTO; cancel adds nothing to the base behaviour.
 */
package mirenor.presenter;

import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;
import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

class DeleteDialog extends AsyncDialogTask {
    final MireNorPresenter presenter;
    final TableValueDto dto;

    DeleteDialog(MireNorPresenter presenter, TableValueDto dto) {
        this.presenter = presenter;
        this.dto = dto;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void execute() {
        super.execute();
        presenter.deleteItem(dto);
    }
}
