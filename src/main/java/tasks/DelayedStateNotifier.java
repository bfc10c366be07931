/*
 * Fixes an attempt number and a listener at construction, so the later call to
 * AtomManager.invokeNotifyConnected can be posted or delayed as a plain Runnable.
 */
package tasks;

import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.VPNStateListener;

/** Checks the internet after a connection, as attempt number {@code attempt}, for one listener. */
public final class DelayedStateNotifier implements Runnable {
    private final int attempt;
    private final VPNStateListener listener;

    public DelayedStateNotifier(int attempt, VPNStateListener listener) {
        this.attempt = attempt;
        this.listener = listener;
    }

    @Override
    public void run() {
        AtomManager.invokeNotifyConnected(attempt, listener);
    }
}
