package app.minerel.measurement;

import java.util.concurrent.Executor;

/**
 * The mode is fixed at construction and picks where each task runs.
 */
public final class ModeExecutor implements Executor {
    public final int mode;

    public ModeExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        int i = mode;
        // Mode 0 runs the task on the calling thread; any other mode hands it to another executor.
        if (i == 0) {
            runnable.run();
            return;
        }
        // Any nonzero mode hands the task to an executor reached through r.a_2.
        r.a_2.o().a.b.execute(runnable);
    }
}
