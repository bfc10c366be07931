/*
 * When run, applies one of two updates to a StateHolder. Mode 0 promotes pending to current; any
 * other mode clears pending.
 */
package app.measurement;

/**
 * Runnable that updates a {@link StateHolder} according to its mode.
 */
public final class StateUpdateTask implements Runnable {

    public final int mode;

    public final StateHolder target;

    public StateUpdateTask(StateHolder target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
                switch (this.mode) {
                    case 0:
                        StateHolder target = this.target;
                        // Copies the reference only and leaves pending in place. Running mode 0
                        // twice gives the same result.
                        target.current = target.pending;
                        return;
                    default:
                        this.target.pending = null;
                        return;
                }
    }
}
