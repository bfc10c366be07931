/*
 * Serves two roles, chosen by which constructor is used. The scheduler constructor sets kind 0 and
 * is used through produce, which records the events in the store and sets the event's next call
 * time. The executor constructor is used through schedule: kind 1 wraps a Runnable, and any other
 * kind wraps a Callable, before handing it to the underlying executor with the stored delay and
 * time unit.
 */
package scheduling;

import executors.DelegatingExecutor;
import executors.RunnableTask;
import executors.ScheduledTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import persistence.EventStore;

import runtime.TransportEvent;

import sync.Guard;

import workimpl.CallableTask;

public final class ScheduleJob implements Guard.Action, ScheduledTask.Starter {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object unit;
    public final long delay;

    public ScheduleJob(Scheduler scheduler, Iterable events, TransportEvent event, long delay) {
        this.kind = 0;
        this.owner = scheduler;
        this.payload = events;
        this.unit = event;
        this.delay = delay;
    }

    public ScheduleJob(DelegatingExecutor delegating, Object task, long delay, TimeUnit timeUnit, int kind) {
        this.kind = kind;
        this.owner = delegating;
        this.payload = task;
        this.unit = timeUnit;
        this.delay = delay;
    }

    @Override
    public final Object produce() {
        Scheduler scheduler = (Scheduler) owner;
        EventStore store = scheduler.store;
        store.recordEvents((Iterable) payload);
        long now = scheduler.clock.getTime();
        // The next call time is absolute: with the clock at 10000 and a delay of 500, it becomes
        // 10500.
        store.setNextCallTime(now + delay, (TransportEvent) unit);
        return null;
    }

    @Override
    public final ScheduledFuture schedule(ScheduledTask.Completer completer) {
        switch (kind) {
            case 1: {
                DelegatingExecutor delegating = (DelegatingExecutor) owner;
                return delegating.executor.schedule(new RunnableTask(delegating, (Runnable) payload, completer, 1), delay, (TimeUnit) unit);
            }
            default: {
                DelegatingExecutor delegating = (DelegatingExecutor) owner;
                return delegating.executor.schedule(new CallableTask(delegating, (Callable) payload, completer, 2), delay, (TimeUnit) unit);
            }
        }
    }
}
