/*
 * Reacts on the worker thread to an activity pausing or resuming. The kind field picks the path: 0
 * for pause, any other value for resume. On pause it posts a SessionEndTask to the owner's handler
 * 2000 ms later and stores it in the PauseTracker's pending field. On resume it removes that
 * stored task, so a resume inside the window keeps the session from ending. Resume also clears the
 * backgrounded state, may restart engagement timing, and asks the SessionTimer to check the
 * session.
 */
package app.measurement;

public final class ActivityPauseResumeTask implements Runnable {
    public final int kind;
    public final EngagementTracker tracker;
    public final long time;

    public ActivityPauseResumeTask(EngagementTracker tracker, long time, int kind) {
        this.kind = kind;
        this.tracker = tracker;
        this.time = time;
    }

    @Override
    public final void run() {
        // Only 0 means pause; 1 and every other value take the resume path.
        switch (kind) {
            case 0:
                {
                    // Activity paused: schedule the session end check
                    EngagementTracker tracker = this.tracker;
                    tracker.checkOnWorkerThread();
                    tracker.ensureHandler();
                    Logger logger = tracker.log();
                    long time = this.time;
                    Long boxedTime = time;
                    logger.verbose.log(boxedTime, "Activity paused, time");
                    PauseTracker pauseTracker = tracker.pauseTracker;
                    EngagementTracker owner = (EngagementTracker) pauseTracker.owner;
                    owner.core.clock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    // The task carries both the wall-clock time at the moment of pausing and the
                    // event time passed to this task.
                    SessionEndTask endTask = new SessionEndTask(pauseTracker, currentTimeMillis, time);
                    // Only the latest task is kept here, and it is what the resume path looks up
                    // to cancel.
                    pauseTracker.pending = endTask;
                    // The 2000 ms delay leaves a window in which a resume can remove the task
                    // before it runs.
                    owner.handler.postDelayed(endTask, 2000L);
                    if (tracker.core.settings.isManualEngagement()) {
                        // Under manual engagement, timing stops while the activity is paused.
                        tracker.engagementTimer.timer.cancel();
                    }
                    return;
                }
            default:
                {
                    // Activity resumed: restart engagement timing and cancel the pending session end
                    EngagementTracker tracker = this.tracker;
                    tracker.checkOnWorkerThread();
                    tracker.ensureHandler();
                    Logger logger = tracker.log();
                    long time = this.time;
                    Long boxedTime = time;
                    logger.verbose.log(boxedTime, "Activity resumed, time");
                    MeasurementCore core = tracker.core;
                    // With RESUME_RESET on, the in-memory wasBackgrounded flag decides whether
                    // timing restarts; with it off, the persisted backgrounded pref decides.
                    // Manual engagement forces a restart either way.
                    boolean resetOnResume = core.settings.isFlagEnabled(null, Flags.RESUME_RESET);
                    MeasurementSettings settings = core.settings;
                    ScreenEngagementTimer engagement = tracker.engagementTimer;
                    if (resetOnResume) {
                        if (settings.isManualEngagement() || tracker.wasBackgrounded) {
                            engagement.tracker.checkOnWorkerThread();
                            engagement.timer.cancel();
                            // Setting both marks to the resume time makes the next duration count
                            // from the resume. For example, resuming at 5000 and recording at 8000
                            // gives _et 3000.
                            engagement.startTime = time;
                            engagement.lastTime = time;
                        }
                    } else if (settings.isManualEngagement() || tracker.prefs().backgrounded.get()) {
                        engagement.tracker.checkOnWorkerThread();
                        engagement.timer.cancel();
                        engagement.startTime = time;
                        engagement.lastTime = time;
                    }
                    PauseTracker pauseTracker = tracker.pauseTracker;
                    EngagementTracker owner = (EngagementTracker) pauseTracker.owner;
                    owner.checkOnWorkerThread();
                    SessionEndTask pending = (SessionEndTask) pauseTracker.pending;
                    // Guards the case where no pause task has been stored.
                    if (pending != null) {
                        owner.handler.removeCallbacks(pending);
                    }
                    // Both the persisted flag and the in-memory flag are cleared, so either branch
                    // above sees the app as foreground next time.
                    owner.prefs().backgrounded.set(false);
                    owner.checkOnWorkerThread();
                    owner.wasBackgrounded = false;
                    SessionTimer sessionTimer = tracker.sessionTimer;
                    sessionTimer.owner.checkOnWorkerThread();
                    Component component = sessionTimer.owner;
                    // The session check runs only while core reports enabled, and it uses the
                    // current wall-clock time.
                    if (component.core.isEnabled()) {
                        component.core.clock.getClass();
                        sessionTimer.checkSession(System.currentTimeMillis(), false);
                    }
                    return;
                }
        }
    }
}
