package mirenor.presenter;

/**
 * Shows the remove outcome on the UI executor.
 */
class RemoveResultTask implements Runnable {
    final RemoveTask parent;
    final boolean result;

    RemoveResultTask(RemoveTask parent, boolean result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.presenter.view.setSignable(result);
    }
}
