/*
 * Keeps one pending timeout runnable per work token and hands it to a RunnableScheduler with a
 * fixed 90-minute delay. scheduleTimeout records the runnable in the map before scheduling it.
 * cancelTimeout removes it from the map and then cancels it. The lock guards only the map; the
 * scheduler calls happen outside it.
 */
package app.delayed;

import scheduling.ActionRunnable;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import scheduling.RunnableScheduler;

import token.TimeoutListener;
import token.WorkToken;

public final class DelayedTokenScheduler {
    public final RunnableScheduler runnableScheduler;
    public final TimeoutListener timeoutListener;
    public final long timeoutMillis;
    public final Object lock;
    public final LinkedHashMap runnablesByToken;

    public DelayedTokenScheduler(final RunnableScheduler runnableScheduler, final TimeoutListener timeoutListener) {
        // 90 minutes is 5,400,000 ms, the same delay for every token.
        long milliseconds = TimeUnit.MINUTES.toMillis(90L);
        this.runnableScheduler = runnableScheduler;
        this.timeoutListener = timeoutListener;
        this.timeoutMillis = milliseconds;
        this.lock = new Object();
        this.runnablesByToken = new LinkedHashMap<>();
    }

    public final void cancelTimeout(final WorkToken workToken) {
        Runnable runnable;
        synchronized (lock) {
            runnable = (Runnable) runnablesByToken.remove(workToken);
        }
        // Null when the token was never scheduled or was already cancelled, so there is nothing to
        // cancel.
        if (runnable != null) {
            runnableScheduler.cancel(runnable);
        }
    }

    public final void scheduleTimeout(final WorkToken workToken) {
        // Runs the timeout action for this token once timeoutMillis has passed.
        ActionRunnable runnable = new ActionRunnable(this, 12, workToken);
        synchronized (lock) {
            // A second put for the same token replaces the map entry, so cancelTimeout reaches
            // only the latest runnable.
            runnablesByToken.put(workToken, runnable);
        }
        runnableScheduler.scheduleDelayed(runnable, timeoutMillis);
    }
}
