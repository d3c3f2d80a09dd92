/*
 * Posts each runnable to a Handler on the main looper, so it runs on the main thread in posting
 * order.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutorImpl implements MainThreadExecutor {
	
	
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void post(Runnable runnable) {
		handler.post(runnable);
	}

}
