/*
 * Posted with a delay by the pause path. When the handler runs it, it wraps itself in a kind-1
 * DispatchTask and posts that to the worker, so the session-end work runs on the worker thread.
 */
package app.measurement;

public final class SessionEndTask implements Runnable {
    public final PauseTracker pauseTracker;
    public final long currentTime;
    public final long eventTime;

    public SessionEndTask(PauseTracker pauseTracker, long currentTime, long eventTime) {
        this.pauseTracker = pauseTracker;
        this.currentTime = currentTime;
        this.eventTime = eventTime;
    }

    @Override
    public final void run() {
        Worker worker = ((EngagementTracker) this.pauseTracker.owner).worker();
        DispatchTask task = new DispatchTask(1);
        task.source = this;
        worker.post(task);
    }
}
