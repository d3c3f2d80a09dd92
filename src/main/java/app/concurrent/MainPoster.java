/*
 * Queues runnables on the Android main looper, so each one runs later on the main thread.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

public class MainPoster {


    private Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

}
