/*
 * Builds two thread pools, one for I/O work and one for compute work, which share one low-priority
 * thread factory. Both pools are sized from the processor count.
 */
package concurrent2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    public final LockingThreadPoolExecutor computeExecutor;
    // Pool sizes are derived from the number of available processors.
    public static final int CORE_COUNT = Runtime.getRuntime().availableProcessors();
    public final LockingThreadPoolExecutor ioExecutor;

    public ExecutorHolder() {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory();
        // Fixed size of twice the processor count: on 4 cores, 8 threads.
        this.ioExecutor = new LockingThreadPoolExecutor(CORE_COUNT * 2, CORE_COUNT * 2, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Because the queue is unbounded, ThreadPoolExecutor queues tasks once the core threads
        // are busy rather than growing toward the maximum. On 4 cores this pool runs 12 threads,
        // not 16.
        this.computeExecutor = new LockingThreadPoolExecutor(CORE_COUNT * 3, CORE_COUNT * 4, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        new Handler(Looper.getMainLooper());
    }
}
