/*
 * Abstract base that keeps the background and main-thread executors passed to its constructor and
 * exposes them through getters. Neither is checked for null, and neither can be replaced
 * afterwards.
 */
package app.executor;

public abstract class ThreadDispatcher {

    private BackgroundExecutor backgroundExecutor;

    private MainThreadExecutor mainExecutor;

    public ThreadDispatcher(BackgroundExecutor backgroundExecutor, MainThreadExecutor mainExecutor) {
        this.backgroundExecutor = backgroundExecutor;
        this.mainExecutor = mainExecutor;
    }

    public BackgroundExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public MainThreadExecutor getMainExecutor() {
        return mainExecutor;
    }
}
