/*
 * Checks that pausing is refused when the app's SDK configuration leaves it off, over a TCP
 * connection. It builds the connected notification from the SDK's own configuration and expects a
 * single action. A proxy listener then records the exception that onPaused hands over while pause
 * is called. The test expects error code 5198 with the VPN still CONNECTED. Finally the
 * notification's Disconnect must bring the status to DISCONNECTED.
 */
package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import app.minerel.DashboardRoute;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.PauseVPNTimer;
import com.lorrovia.sdk.android.VPNStateListener;
import com.lorrovia.sdk.android.common.NotificationHelper;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pause, as the app configures the SDK: App never enables pausing, so the connected notification
 * offers only Disconnect, and a pause asked of the SDK is refused with 5198 while the VPN stays up;
 * the notification's Disconnect then ends the connection (here over TCP).
 */
@RunWith(RobolectricTestRunner.class)
public class PauseRefusedTest extends DashboardRoute {

    @Test
    public void pauseIsRefusedAndTheVpnStaysConnected() throws Exception {
        HomeFragment home = home(reachDashboard("TCP"));
        assertTrue("no connecting state", tapConnect(home));
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));

        AtomConfiguration configuration = AtomManager.getInstance().getAtomConfiguration();
        // Built with the configuration's pause flag, so the action count follows that flag: one
        // action means no pause action was added next to Disconnect.
        Notification connected = NotificationHelper.INSTANCE.buildStatusNotification(RuntimeEnvironment.getApplication(),
                configuration.getAtomNotification(), "CONNECTED", 0L, null, configuration.isVPNPauseEnabled());
        assertEquals("Disconnect only", 1, connected.actions.length);

        AtomicReference<AtomException> refusal = new AtomicReference<>();
        // A dynamic proxy lets the test implement only onPaused; every other listener callback is
        // answered by the same handler.
        VPNStateListener listener = (VPNStateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {VPNStateListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPaused")) {
                        refusal.set((AtomException) args[0]);
                    }
                    // Answers equals by identity, so the proxy equals only itself; every other
                    // call, onPaused included, returns null.
                    return method.getName().equals("equals") ? proxy == args[0] : null;
                });
        AtomManager.addVPNStateListener(listener);
        // The finally step unregisters the listener even if pause throws, so it does not stay
        // registered with the singleton manager.
        try {
            AtomManager.getInstance().pause(PauseVPNTimer.MINUTES_5);
        } finally {
            AtomManager.removeVPNStateListener(listener);
        }
        // If onPaused was never called, the reference is still null and this line fails with a
        // NullPointerException rather than an assertion.
        assertEquals(5198, refusal.get().getErrorCode());
        assertEquals("CONNECTED", home.getViewModel().getVpnStatus());

        // its Disconnect goes to the OpenVPN engine (by the protocol dialled, TCP), which ends the tunnel
        tapNotificationDisconnect();
        assertTrue("not disconnected", await(() -> "DISCONNECTED".equals(home.getViewModel().getVpnStatus())));
    }
}
