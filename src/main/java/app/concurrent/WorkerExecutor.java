/*
 * Runs submitted runnables on a background thread pool built from the fixed constants below.
 */
package app.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkerExecutor {

    private static final int corePoolSize = 3;

    private static final int maximumPoolSize = 5;

    private static final long keepAliveSeconds = 120;

    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    /**
     * This queue is static, so every WorkerExecutor's pool takes tasks from it. It is unbounded,
     * so offers never fail: the pool stays at three threads and extra tasks wait in the queue.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    private ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            keepAliveSeconds, keepAliveUnit, workQueue);

    public void execute(Runnable runnable) {
        // submit wraps the task in a Future that is discarded, so an exception the task throws is
        // kept there and never reaches the thread.
        threadPool.submit(runnable);
    }

}
