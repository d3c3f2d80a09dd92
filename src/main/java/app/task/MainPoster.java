package app.task;

/**
 * The main-thread side of a BaseTaskRunner; MainThreadPoster holds the handler.
 */
public interface MainPoster {
}
