/*
 * Runs one upload attempt for an event using the scheduler's guard, store and context. A store
 * callback first runs under the guard; then the active network is checked. With no connected
 * network, a guarded RetryAction schedules attempt plus one; otherwise the scheduler uploads at
 * the current attempt. A SynchronizationException schedules that next attempt directly, and the
 * callback runs in every case through finally.
 */
package scheduling;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import callbacks.ContentCommitCallback;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import j$.util.Objects;

import persistence.EventStore;

import runtime.TransportEvent;

import sync.Guard;

public final class UploadTask implements Runnable {
    public final Scheduler scheduler;
    public final TransportEvent event;
    public final int attempt;
    public final Runnable callback;

    public UploadTask(Scheduler scheduler, TransportEvent event, int attempt, Runnable callback) {
        this.scheduler = scheduler;
        this.event = event;
        this.attempt = attempt;
        this.callback = callback;
    }

    @Override
    public final void run() {
        TransportEvent event = this.event;
        int attempt = this.attempt;
        Runnable callback = this.callback;
        Scheduler scheduler = this.scheduler;
        Guard guard = scheduler.guard;
        try {
            EventStore store = scheduler.store;
            Objects.requireNonNull(store);
            guard.runGuarded(new ContentCommitCallback(8, store));
            ConnectivityManager connectivityManager = (ConnectivityManager) scheduler.context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network is handled the same way as a disconnected one.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                guard.runGuarded(new RetryAction(scheduler, event, attempt));
            } else {
                scheduler.upload(event, attempt);
            }
        } catch (SynchronizationException e) {
            Retryer retryer = scheduler.retryer;
            int i = attempt + 1;
            retryer.schedule(event, i);
        } finally {
            callback.run();
        }
    }
}
