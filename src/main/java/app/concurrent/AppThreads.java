/*
 * Creates one main-thread poster and one worker pool per instance. The pool's getter is protected,
 * so only this package and subclasses can reach it.
 */
package app.concurrent;

public class AppThreads {
    
    private MainPoster mainPoster;
    private WorkerExecutor workerExecutor;

    public AppThreads() {
        mainPoster = new MainPoster();
        workerExecutor = new WorkerExecutor();
    }
    
    public MainPoster getMainPoster() {
        return mainPoster;
    }
    
    protected WorkerExecutor getWorkerExecutor() {
        return workerExecutor;
    }

}
