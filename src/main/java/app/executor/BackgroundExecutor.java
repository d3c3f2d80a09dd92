/*
 * Contract for handing a Runnable to an executor that the implementation chooses.
 */
package app.executor;

public interface BackgroundExecutor {


	public void execute(Runnable runnable);


}
