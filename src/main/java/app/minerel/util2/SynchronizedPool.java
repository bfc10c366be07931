/*
 * Object pool that wraps SimplePool's acquire and release in one private lock, so several threads
 * can share a pool holding at most the capacity given to the constructor.
 */
package app.minerel.util2;

import androidx.core.util.Pools;

import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedPool<T> extends Pools.SimplePool<T> {
    public final Object lock = new Object();

    public SynchronizedPool(int i) {
        super(i);
    }

    @Override
    public final T acquire() {
        T acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }

    @Override
    public final boolean release(T instance) {
        // A null instance is rejected here, before the lock is taken.
        Intrinsics.checkNotNullParameter(instance, "instance");
        boolean release;
        synchronized (this.lock) {
            release = super.release(instance);
        }
        return release;
    }
}
