/*
 * Reaches the dashboard with "Automatic" passed to reachDashboard and taps connect. It then polls
 * the view model's status and the shown IP until both reflect a live connection.
 */
package app.minerel.ui.dashboard;

import static org.junit.Assert.assertTrue;

import app.minerel.DashboardRoute;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Quick connect with the protocol a paid user's sign-in stores (Automatic): the SDK takes the
 * protocols from its default policy and the home screen goes connected.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomaticProtocolConnectTest extends DashboardRoute {

    @Test
    public void automaticQuickConnectConnects() throws Exception {
        HomeFragment home = home(reachDashboard("Automatic"));
        assertTrue("no connecting state", tapConnect(home));
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        // The IP text is filled in after the status changes, so it is awaited separately with its
        // own timeout.
        assertTrue("no VPN IP shown", await(() -> "203.0.113.11".equals(home.getBinding().ipText.getText().toString())));
    }
}
