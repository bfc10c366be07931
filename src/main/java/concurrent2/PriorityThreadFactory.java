/*
 * Thread factory whose threads lower their own scheduling priority before running the given task.
 */
package concurrent2;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public final void run() {
                // setThreadPriority with one argument acts on the calling thread, so it must run
                // inside the new thread. Any error is swallowed so that the task still runs.
                try {
                    PriorityThreadFactory.this.getClass();
                    android.os.Process.setThreadPriority(10); // THREAD_PRIORITY_BACKGROUND
                } catch (Throwable th) {
                }
                runnable.run();
            }
        });
    }
}
