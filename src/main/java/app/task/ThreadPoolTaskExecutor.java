/*
 * A TaskExecutor backed by a ThreadPoolExecutor with 3 core threads, at most 5 threads and a
 * keep-alive of 120 seconds.
 */
package app.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTaskExecutor implements TaskExecutor {

    private int corePoolSize = 3;
    private int maximumPoolSize = 5;
    private long keepAliveTime = 120;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    private BlockingQueue<Runnable> workQueue;
    private ThreadPoolExecutor executor;

    public ThreadPoolTaskExecutor() {
        // The deque is unbounded, so queued tasks never push the pool past its 3 core threads and
        // the maximum of 5 is not reached.
        workQueue = new LinkedBlockingDeque<>();
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue);
    }
}
