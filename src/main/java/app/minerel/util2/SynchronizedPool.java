package app.minerel.util2;

import A.e_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Thread-safe wrapper: every acquire and release goes through the superclass under one shared
 * lock.
 */
public final class SynchronizedPool<T> extends e_2 {
    public final Object lock = new Object();

    public SynchronizedPool(int i) {
        super(i);
    }

    @Override
    public final T a() {
        T acquire;
        synchronized (this.lock) {
            acquire = (T) super.a();
        }
        return acquire;
    }

    @Override
    public final boolean c(T instance) {
        // Releasing null fails here, before the lock is taken.
        Intrinsics.e(instance, "instance");
        boolean release;
        synchronized (this.lock) {
            release = super.c(instance);
        }
        return release;
    }
}
