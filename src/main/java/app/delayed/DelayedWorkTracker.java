/*
 * Holds the collaborators for delayed work: a WorkScheduler, a RunnableScheduler, a Clock and an
 * initially empty map of pending tokens. Beyond storing them, it only sets a log tag.
 */
package app.delayed;

import app.minerel.work.Logger;

import java.util.HashMap;

import scheduling.RunnableScheduler;

import timing.Clock;

public final class DelayedWorkTracker {
    public static final int DEFAULT_FLAGS = 0;
    public final WorkScheduler loader;
    public final RunnableScheduler runnableScheduler;
    public final Clock clock;
    public final HashMap pendingTokens;

    static {
        // Runs once, when the class is first loaded.
        Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public DelayedWorkTracker(WorkScheduler loader, RunnableScheduler runnableScheduler, Clock clock) {
        this.loader = loader;
        this.runnableScheduler = runnableScheduler;
        this.clock = clock;
        this.pendingTokens = new HashMap<>();
    }
}
