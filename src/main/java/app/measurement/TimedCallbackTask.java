/*
 * Runs a timed callback for one module chosen by kind. Kind 0 passes the stored time to
 * UsageReporter.report. Any other kind records the time on the core's exposure tracker.
 */
package app.measurement;

public final class TimedCallbackTask implements Runnable {
    public final int kind;
    public final ModuleBase module;
    public final long time;

    public TimedCallbackTask(ModuleBase module, long time, int kind) {
        this.kind = kind;
        this.module = module;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((UsageReporter) this.module).report(this.time);
                return;
            default:
                {
                    ScreenTracker screenTracker = (ScreenTracker) this.module;
                    screenTracker.core.exposureTracker().record(this.time);
                    // After recording, the ScreenTracker's pendingTask is cleared so it no longer
                    // points at this finished task.
                    screenTracker.pendingTask = null;
                    return;
                }
        }
    }
}
