/*
 * Lazily builds one shared instance that owns a single ThreadPoolExecutor. Every caller of
 * forLightWeightBackgroundTasks gets that same pool, so they share its threads and its task queue.
 */
package com.lorrovia.sdk.android.common.threadPoolExecutor;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One process-wide supplier of the SDK's thread pools. The light-weight background pool (used for
 * the data-centre pings) runs two threads per core at background priority; idle threads end after
 * a minute.
 */
public class DefaultExecutorSupplier {

    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private static DefaultExecutorSupplier sInstance;

    private final ThreadPoolExecutor mForLightWeightBackgroundTasks;

    private DefaultExecutorSupplier() {
        final AtomicInteger count = new AtomicInteger();
        // The priority is set inside the new thread's own body because Process.setThreadPriority
        // changes the thread that calls it. Each thread gets a numbered name from the shared
        // counter.
        ThreadFactory backgroundPriorityThreadFactory = runnable -> {
            Thread thread = new Thread(() -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }, "atom-background-" + count.incrementAndGet());
            // Daemon threads do not keep the process's JVM alive on their own.
            thread.setDaemon(true);
            return thread;
        };
        // The queue has no bound, so the pool never grows past its core size; that is why core and
        // maximum are equal. On 4 cores the pool runs 8 threads, and further tasks wait in the
        // queue.
        mForLightWeightBackgroundTasks = new ThreadPoolExecutor(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2,
                60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), backgroundPriorityThreadFactory);
        // Lets even core threads end after the 60 seconds idle; the next task starts a fresh
        // thread.
        mForLightWeightBackgroundTasks.allowCoreThreadTimeOut(true);
    }

    /**
     * Synchronized so two threads calling it first at the same moment cannot build two pools.
     */
    public static synchronized DefaultExecutorSupplier getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultExecutorSupplier();
        }
        return sInstance;
    }

    public ThreadPoolExecutor forLightWeightBackgroundTasks() {
        return mForLightWeightBackgroundTasks;
    }
}
