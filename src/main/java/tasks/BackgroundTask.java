/*
 * run does the work on whichever thread calls it and queues onSuccess with the result on the main
 * looper; if doInBackground throws, nothing is queued.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Work run off the main thread whose result is handed to {@link #onSuccess} on the main thread.
 */
public abstract class BackgroundTask implements Runnable {

    public abstract Object doInBackground();

    public abstract void onSuccess(Object result);

    @Override
    public void run() {
        Object result = doInBackground();
        new Handler(Looper.getMainLooper()).post(() -> onSuccess(result));
    }
}
