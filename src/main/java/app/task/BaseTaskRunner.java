/*
 * Base for controllers that take a background executor and a main-thread poster at construction
 * and keep them privately.
 */
package app.task;

public abstract class BaseTaskRunner {

    private TaskExecutor executor;
    private MainPoster mainPoster;

    public BaseTaskRunner(TaskExecutor executor, MainPoster mainPoster) {
        this.executor = executor;
        this.mainPoster = mainPoster;
    }

}
