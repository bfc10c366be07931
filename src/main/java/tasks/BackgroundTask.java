package tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * A piece of work handed to a background executor (AsyncTask.execute): doInBackground runs on the
 * executor's thread, and its result is then passed to onSuccess on the main thread.
 */
public abstract class BackgroundTask implements Runnable {

    public abstract Object doInBackground();

    public abstract void onSuccess(Object result);

    @Override
    public void run() {
        final Object result = doInBackground();
        new Handler(Looper.getMainLooper()).post(() -> onSuccess(result));
    }
}
