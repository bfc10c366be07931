/*
 * Carries one of two modes, chosen by the constructor used: one holds a manager and properties,
 * the other an attempt number and a listener. isBrowsing sends the result to one of two static
 * AtomManager methods, and manager being non-null is the only test.
 */
package connectivity;

import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.VPNStateListener;
import com.lorrovia.sdk.android.common.Common;

/**
 * Receives the outcome of an internet check: before a dial it continues the connection, after a
 * connection it reports the attempt to the listener.
 */
public final class InternetCheckCallback implements Common.ConnectivityInterface {
    private final AtomManager manager;
    private final VPNProperties vpnProperties;
    private final int attempt;
    private final VPNStateListener listener;

    public InternetCheckCallback(AtomManager manager, VPNProperties vpnProperties) {
        this.manager = manager;
        this.vpnProperties = vpnProperties;
        this.attempt = 0;
        this.listener = null;
    }

    public InternetCheckCallback(int attempt, VPNStateListener listener) {
        this.manager = null;
        this.vpnProperties = null;
        this.attempt = attempt;
        this.listener = listener;
    }

    @Override
    public void isBrowsing(boolean browsing) {
        // The first constructor's path; the browsing result goes on to startConnectForManager.
        if (manager != null) {
            AtomManager.startConnectForManager(manager, vpnProperties, browsing);
        } else {
            // The second constructor's path; the attempt, the possibly null listener and the
            // result go to callDispatchVpnStateChange.
            AtomManager.callDispatchVpnStateChange(attempt, listener, browsing);
        }
    }
}
