/*
 * A MainPoster that holds a Handler bound to the main looper, created in the constructor.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster implements MainPoster {

    private Handler mainHandler;

    public MainThreadPoster() {
        mainHandler = new Handler(Looper.getMainLooper());
    }


}
