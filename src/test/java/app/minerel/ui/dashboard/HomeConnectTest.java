/*
 * Runs one full quick connect and disconnect from the home screen, always on the same fragment and
 * its binding. The connect tap must first show the cancel line. Inherited await polls the view
 * model's status and the bound texts until the VPN is CONNECTED and the IP is shown. The test then
 * checks the location, the status and that the connecting texts are hidden. A second tap on the
 * same button disconnects. The disconnected state must bring back the connect view while the home
 * screen stays shown.
 */
package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.Screens;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Quick connect from the home screen (the recommended location, from the replacement's IP
 * location): connecting, then connected with the location, the VPN IP and the connection's timer
 * shown, the screen readable and no connecting text left; then disconnect, the screen still shown.
 * (Berlin has one server: the switch of server is ConnectFromListTest's, in Germany.)
 */
@RunWith(RobolectricTestRunner.class)
public class HomeConnectTest extends DashboardRoute {

    @Test
    public void quickConnectShowsLocationAndIpThenDisconnects() throws Exception {
        HomeFragment home = home(reachDashboard());
        HomeFragmentBinding view = home.getBinding();
        assertEquals("DISCONNECTED", home.getViewModel().getVpnStatus());

        assertTrue("no connecting state", tapConnect(home));
        // While connecting, the status line reads the cancel string; this is the control
        // HomeCancelTest taps.
        assertEquals(home.getString(R.string.cancel_connecting), view.tvConnectStatus.getText().toString());
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        // The IP comes in after the status turns CONNECTED, so it gets its own wait instead of a
        // plain assert.
        assertTrue("no VPN IP shown", await(() -> "203.0.113.11".equals(view.ipText.getText().toString())));
        assertEquals("Berlin, DE", view.locationName.getText().toString());
        assertEquals("Connected", view.statusText.getText().toString());
        assertTrue("the connected texts are hidden", view.locationName.isShown() && view.ipText.isShown() && view.connectedTimer.isShown());
        // Lays out the connected panel before the readability check.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(home.requireActivity().getWindow().getDecorView(), view.buttonBackground);
        // no connecting text once connected: the cancel line and the start button's label are hidden
        assertFalse("\"Cancel connecting\" is shown when connected", view.tvConnectStatus.isShown() || view.ivStart.labelView.isShown());

        // While connected, the button must stay enabled, because the same view is the disconnect
        // control.
        assertTrue("the connect button takes no second tap", view.buttonBackground.isEnabled());
        view.buttonBackground.performClick();
        assertTrue("not disconnected", await(() -> "DISCONNECTED".equals(home.getViewModel().getVpnStatus())));
        // the disconnected state: the connect button back, the connected panel hidden
        assertTrue(await(() -> view.connectingView.getVisibility() == View.VISIBLE && !home.isConnecting));
        assertTrue("the home screen is hidden", view.getRoot().isShown() && view.locationName.isShown());
        assertFalse("\"Cancel connecting\" is shown after the disconnect", view.tvConnectStatus.isShown());
    }
}
