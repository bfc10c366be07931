/*
 * Lazily creates one shared instance under the class lock. Its executor runs submitted tasks one
 * at a time, in the order submitted, on a single thread.
 */
package scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread, shared by the process, for the SDK's start-up work. */
public final class TaskScheduler {
    private static TaskScheduler instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }
}
