package mirenor.presenter;

/**
 * Fields map in order to value, dcdxxtm, cbm and fieldName; keep that order when passing to
 * updateFields.
 */
class UpdateTask implements Runnable {
    final MireNorPresenter presenter;
    final String value;
    final String dcdxxtm;
    final String cbm;
    final String fieldName;

    UpdateTask(MireNorPresenter presenter, String value, String dcdxxtm, String cbm, String fieldName) {
        this.presenter = presenter;
        this.value = value;
        this.dcdxxtm = dcdxxtm;
        this.cbm = cbm;
        this.fieldName = fieldName;
    }

    @Override
    public void run() {
        presenter.service.updateFields(value, dcdxxtm, cbm, fieldName);
    }
}
