package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.VPNStateListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Quick connect from the home screen (the recommended location, from the replacement's IP
 * location): connecting, then connected with the location, the VPN IP and the connection's timer
 * shown; the connected location's panel switches server (the SDK dials the location again); then
 * disconnect, the screen still shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeConnectTest extends DashboardRoute {

    @Test
    public void quickConnectShowsLocationAndIpThenSwitchesServerThenDisconnects() throws Exception {
        HomeFragment home = home(reachDashboard());
        HomeFragmentBinding view = home.getBinding();
        assertEquals("DISCONNECTED", home.getViewModel().getVpnStatus());

        assertTrue("no connecting state", tapConnect(home));
        assertEquals(home.getString(R.string.cancel_connecting), view.tvConnectStatus.getText().toString());
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        assertTrue("no VPN IP shown", await(() -> "203.0.113.11".equals(view.ipText.getText().toString())));
        assertEquals("Berlin, DE", view.locationName.getText().toString());
        assertEquals("Connected", view.statusText.getText().toString());
        assertTrue("the connected texts are hidden", view.locationName.isShown() && view.ipText.isShown() && view.connectedTimer.isShown());

        // switch server: the SDK is asked to dial again, to the connected location
        List<VPNProperties> dialled = new ArrayList<>();
        VPNStateListener listener = (VPNStateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {VPNStateListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onConnecting") && args != null && args.length == 2) {
                        dialled.add((VPNProperties) args[0]);
                    }
                    return method.getName().equals("equals") ? proxy == args[0] : null;
                });
        AtomManager.addVPNStateListener(listener);
        view.statusView.performClick();
        assertTrue("no new dial", await(() -> !dialled.isEmpty() && "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        AtomManager.removeVPNStateListener(listener);
        assertEquals("Berlin", dialled.get(0).getCity().getName());
        assertEquals("UDP", dialled.get(0).getProtocol().getProtocol());

        view.buttonBackground.setEnabled(true);
        view.buttonBackground.performClick();
        assertTrue("not disconnected", await(() -> "DISCONNECTED".equals(home.getViewModel().getVpnStatus())));
        // the disconnected state: the connect button back, the connected panel hidden
        assertTrue(await(() -> view.connectingView.getVisibility() == View.VISIBLE && !home.isConnecting));
        assertTrue("the home screen is hidden", view.getRoot().isShown() && view.locationName.isShown());
    }
}
