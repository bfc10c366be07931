/*
 * Measures how long a screen stays engaged and logs that time as an "_e" event with the duration
 * in "_et". startTime marks the start of the current exposure and lastTime the last reported
 * point. recordEngagement must run on the worker thread after initialization. Each successful call
 * resets startTime and reschedules the callback for one hour later.
 */
package app.measurement;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.D4_2;

public final class ScreenEngagementTimer {
    public final EngagementTracker tracker;
    public final ScheduledCallback timer;
    public long startTime;
    public long lastTime;

    public ScreenEngagementTimer(EngagementTracker tracker) {
        this.tracker = tracker;
        this.timer = new ScheduledCallback(this, tracker.core, 1);
        tracker.core.clock.getClass();
        // Times passed to recordEngagement are subtracted from these marks, so they must come from
        // the same elapsed-realtime clock.
        this.lastTime = this.startTime = SystemClock.elapsedRealtime();
    }

    public final boolean recordEngagement(long time, boolean force, boolean skipEvent) {
        EngagementTracker tracker = this.tracker;
        tracker.checkOnWorkerThread();
        tracker.checkInitialized();
        D4_2.z.get();
        MeasurementCore core = tracker.core;
        // The wall-clock engagement time is written unless ENGAGEMENT_TIMESTAMP is on and core is
        // disabled.
        if (!core.settings.isFlagEnabled(null, Flags.ENGAGEMENT_TIMESTAMP) || core.isEnabled()) {
            StoredState storedState = tracker.prefs();
            core.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            storedState.lastEngagementTime.set(currentTimeMillis);
        }
        long duration = time - this.startTime;
        // For example, startTime 10000 and time 10600 give 600, which is under 1000, so nothing is
        // sent unless force is set.
        if (!force && duration < 1000L) {
            Logger logger = tracker.log();
            Long boxedDuration = duration;
            logger.verbose.log(boxedDuration, "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
        if (!skipEvent) {
            // The reported duration runs from lastTime, not startTime: lastTime 4000 and time 9000
            // give _et 5000. With skipEvent set, the startTime-based duration is only logged and
            // lastTime stays as it was.
            duration = time - this.lastTime;
            this.lastTime = time;
        }
        Logger logger = tracker.log();
        Long boxedDuration = duration;
        logger.verbose.log(boxedDuration, "Recording user engagement, ms");
        Bundle bundle = new Bundle();
        bundle.putLong("_et", duration);
        boolean includeScreen = !core.settings.isManualEngagement();
        ParamUtils.mergeInto(tracker.screens().current(includeScreen), bundle, true);
        if (!skipEvent) {
            tracker.events().logEvent("auto", "_e", bundle);
        }
        this.startTime = time;
        DelayedRunnable timer = this.timer;
        timer.cancel();
        // Cancelling first means only one callback is pending, 3600000 ms (one hour) ahead.
        timer.schedule(3600000L);
        return true;
    }
}
