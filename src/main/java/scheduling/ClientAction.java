/*
 * Wraps a store read so it can run through the guard: kind 0 queries events for the given
 * transport event, any other kind queries its state, and produce returns the store's result as is.
 */
package scheduling;

import runtime.TransportEvent;

import sync.Guard;

public final class ClientAction implements Guard.Action {
    public final int kind;
    public final Scheduler scheduler;
    public final TransportEvent event;

    public ClientAction(Scheduler scheduler, TransportEvent event, int kind) {
        this.kind = kind;
        this.scheduler = scheduler;
        this.event = event;
    }

    @Override
    public final Object produce() {
        switch (kind) {
            case 0:
                return scheduler.store.queryEvents(event);
            default:
                return scheduler.store.queryState(event);
        }
    }
}
