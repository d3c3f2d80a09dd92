/*
 * UI-thread step for an empty query result; it only calls getWrong.
 */
package mirenor.dialog;

class WrongTask implements Runnable {
    final QueryTask task;

    WrongTask(QueryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.getWrong();
    }
}
