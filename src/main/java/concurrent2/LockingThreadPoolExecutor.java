/*
 * ThreadPoolExecutor with a fixed 60-second keep-alive. Before each task it takes and at once
 * releases a public reentrant lock, so holding that lock holds back task starts.
 */
package concurrent2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class LockingThreadPoolExecutor extends ThreadPoolExecutor {
    public final ReentrantLock lock = new ReentrantLock();

    public LockingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, TimeUnit unit, LinkedBlockingQueue queue, PriorityThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, 60L, unit, queue, threadFactory);
        lock.newCondition();
    }

    @Override
    public final void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        // While some other thread holds the lock, each worker blocks here before running its task
        // until the lock is released.
        lock.lock();
        lock.unlock();
    }
}
