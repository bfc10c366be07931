/*
 * Reaches the dashboard with IKEV as the protocol and opens the locations screen. From Germany's
 * row it opens the cities and taps Frankfurt, DE. The status must go through CONNECTING to
 * CONNECTED, with the connection's protocol reading IKEV and the city shown on the home screen.
 * The notification's Disconnect must then bring the status back to DISCONNECTED.
 */
package app.minerel.ui.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.Screens;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Connect from the locations list over IKEv2 (chosen in the protocol settings): a tapped city row
 * takes the home screen to connecting, then connected there; the connection
 * notification's Disconnect ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class IkevConnectFromListTest extends DashboardRoute {

    @Test
    public void tappedCityConnectsOverIkevAndTheNotificationDisconnects() throws Exception {
        // The protocol given here is expected to come back from the connection details.
        DashboardActivity dashboard = reachDashboard("IKEV");
        HomeFragment home = home(dashboard);
        LocationsActivity locations = LocationsRoute.open(dashboard);

        View cities = LocationsRoute.row(locations, "Germany").findViewById(R.id.location_card_edge_to_edge);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(locations.getWindow().getDecorView(), cities);
        cities.performClick();
        // The cities replace the country rows on a later looper turn, so their titles are awaited.
        assertTrue(await(() -> LocationsRoute.titles(locations).contains("Frankfurt, DE")));
        View city = LocationsRoute.row(locations, "Frankfurt, DE");
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(locations.getWindow().getDecorView(), city);
        city.performClick();
        assertTrue("no connecting state", await(() -> "CONNECTING".equals(home.getViewModel().getVpnStatus())));
        HomeFragmentBinding view = home.getBinding();
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        // This confirms the connection used the chosen protocol, not only that it connected.
        assertEquals("IKEV", home.getViewModel().getConnectionDetails().getProtocol().getProtocol());
        assertEquals("Frankfurt, DE", view.locationName.getText().toString());

        // The disconnect comes from the notification, not from the home screen.
        tapNotificationDisconnect();
        assertTrue("not disconnected", await(() -> "DISCONNECTED".equals(home.getViewModel().getVpnStatus())));
    }
}
