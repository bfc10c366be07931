/*
 * Guarded action that hands the event back to the scheduler's retryer with the attempt count
 * raised by one; attempt 2 is rescheduled as attempt 3, and produce always returns null.
 */
package scheduling;

import runtime.TransportEvent;

import sync.Guard;

public final class RetryAction implements Guard.Action {
    public final Scheduler scheduler;
    public final TransportEvent event;
    public final int attempt;

    public RetryAction(Scheduler scheduler, TransportEvent event, int attempt) {
        this.scheduler = scheduler;
        this.event = event;
        this.attempt = attempt;
    }

    @Override
    public final Object produce() {
        Scheduler scheduler = this.scheduler;
        TransportEvent event = this.event;
        int attempt = this.attempt;
        Retryer retryer = scheduler.retryer;
        int i = attempt + 1;
        retryer.schedule(event, i);
        return null;
    }
}
