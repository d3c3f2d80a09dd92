/*
 * Runs each runnable on its own thread pool of three core threads, with an unbounded deque for
 * each instance.
 */
package app.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutorImpl implements BackgroundExecutor {

	private int corePoolSize = 3;

	private int maximumPoolSize = 5;

	private long keepAliveSeconds = 120;

	private TimeUnit timeUnit = TimeUnit.SECONDS;
	
	private BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<>();


	/**
	 * Field initializers run in textual order, so the pool must stay below these fields. Placed
	 * above them, it would get zero sizes and a null queue, and the constructor would throw.
	 */
	private ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
										   keepAliveSeconds, timeUnit, workQueue);

	
	@Override
	public void execute(Runnable runnable) {
		threadPool.submit(runnable);
	}

}
