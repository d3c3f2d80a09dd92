package app.task;

/**
 * The background side of a BaseTaskRunner; ThreadPoolTaskExecutor holds the pool.
 */
public interface TaskExecutor {
}
