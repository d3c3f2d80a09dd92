package mirenor.presenter;

/**
 * Fields map in order to ahdm, code, columnValue and column; keep that order when passing to
 * updateFields.
 */
class UpdateTask implements Runnable {
    final MireNorPresenter presenter;
    final String first;
    final String second;
    final String third;
    final String fourth;

    UpdateTask(MireNorPresenter presenter, String first, String second, String third, String fourth) {
        this.presenter = presenter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void run() {
        presenter.service.updateFields(first, second, third, fourth);
    }
}
