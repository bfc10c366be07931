/*
 * Names each new thread with a prefix chosen by the constructor flag, followed by a per-factory
 * counter.
 */
package app.minerel.work;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkThreadFactory implements ThreadFactory {
    public final boolean wmPrefix;
    public final AtomicInteger threadCount;

    public WorkThreadFactory(boolean wmPrefix) {
        this.wmPrefix = wmPrefix;
        this.threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        String prefix = this.wmPrefix ? "WM.task-" : "androidx.work-";
        StringBuilder stringBuilder = new StringBuilder(prefix);
        // incrementAndGet returns 1 for the first thread, so with wmPrefix true the threads are
        // named "WM.task-1", "WM.task-2" and so on; the atomic counter keeps names distinct across
        // concurrent calls.
        stringBuilder.append(threadCount.incrementAndGet());
        return new Thread(runnable, stringBuilder.toString());
    }
}
