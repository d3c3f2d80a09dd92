/*
 * Contract for posting a Runnable; MainThreadExecutorImpl sends it to the Android main looper.
 */
package app.executor;

public interface MainThreadExecutor {


	public void post(Runnable runnable);


}
