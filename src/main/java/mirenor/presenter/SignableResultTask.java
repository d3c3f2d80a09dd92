package mirenor.presenter;

/**
 * Passes the isAllCompleted outcome to setSignable on the UI executor.
 */
class SignableResultTask implements Runnable {
    final SignableCheckTask parent;
    final boolean result;

    SignableResultTask(SignableCheckTask parent, boolean result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.presenter.view.setSignable(result);
    }
}
