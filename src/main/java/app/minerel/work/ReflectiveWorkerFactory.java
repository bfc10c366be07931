/*
 * Creates a ListenableWorker by loading the named class and calling its (Context,
 * WorkerParameters) constructor. It returns null when the class cannot be loaded, is not a
 * ListenableWorker subclass, or cannot be constructed. It throws only when the new instance is
 * already marked as used.
 */
package app.minerel.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public final class ReflectiveWorkerFactory {
    public static final int ZERO;

    static {
        // Class initialization builds the "WM-WorkerFactory" tag but does not keep it.
        ZERO = 0;
        Logger.tagWithPrefix("WorkerFactory");
    }

    public final ListenableWorker createWorkerByName(Context context, String workerClassName, WorkerParameters workerParameters) {
        ListenableWorker listenableWorker = null;
        Class workerClass;
        try {
            // asSubclass throws ClassCastException for a class that is not a ListenableWorker;
            // that exception and any class-loading failure are caught below, leaving workerClass
            // null.
            workerClass = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
        } catch (Throwable th) {
            Logger logger = Logger.getInstance();
            logger.getClass();
            workerClass = null;
        }
        if (workerClass != null) {
            try {
                // Requires a constructor declared exactly as (Context, WorkerParameters); any
                // reflection failure, or any exception thrown by the constructor, leaves
                // listenableWorker null.
                listenableWorker = (ListenableWorker) workerClass.getDeclaredConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, workerParameters);
            } catch (Throwable th2) {
                Logger logger2 = Logger.getInstance();
                logger2.getClass();
            }
        }
        // A worker whose mUsed flag is already set is rejected with IllegalStateException, because
        // each call must return a fresh instance; a null result is returned as is.
        if (listenableWorker != null && listenableWorker.mUsed) {
            StringBuilder stringBuilder = new StringBuilder("WorkerFactory (");
            stringBuilder.append(getClass().getName());
            stringBuilder.append(") returned an instance of a ListenableWorker (");
            stringBuilder.append(workerClassName);
            stringBuilder.append(") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.");
            throw new IllegalStateException(stringBuilder.toString());
        }
        return listenableWorker;
    }
}
