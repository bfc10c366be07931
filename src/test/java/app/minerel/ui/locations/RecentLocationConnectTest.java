/*
 * Checks that the home screen's recent-location card can reconnect to a country chosen earlier.
 * The test opens the dashboard and then the locations list, and taps United States. It waits for
 * the view model to report CONNECTED, disconnects from the home screen and waits until the card
 * shows the country's name. It then taps the card and expects the status to pass through
 * CONNECTING to CONNECTED, with the recent connection's location code being US.
 */
package app.minerel.ui.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.minerel.DashboardRoute;
import app.minerel.Screens;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Connect to a recent location from the home screen: after a connection to a country chosen in
 * the list ends, the home screen's recent-location card shows that country, and a tap on it
 * connects there again.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentLocationConnectTest extends DashboardRoute {

    @Test
    @Config(qualifiers = "+h800dp") // a screen tall enough for the locations' rows (without native graphics a line of text is 41 px high)
    public void recentLocationCardConnects() throws Exception {
        DashboardActivity dashboard = reachDashboard();
        HomeFragment home = home(dashboard);
        HomeFragmentBinding view = home.getBinding();
        LocationsActivity locations = LocationsRoute.open(dashboard);
        View unitedStates = LocationsRoute.row(locations, "United States");
        // Running the main looper's pending work lays out the list before assertReadable measures
        // the row.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(locations.getWindow().getDecorView(), unitedStates);
        unitedStates.performClick();
        // Each status check goes through await, so the assertion fails only if the condition never
        // holds.
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        // Here buttonBackground is tapped while connected, which ends the connection so that it
        // becomes a recent one.
        view.buttonBackground.performClick();
        assertTrue("not disconnected", await(() -> "DISCONNECTED".equals(home.getViewModel().getVpnStatus())));
        // The card's text is awaited rather than read once, since it can update after the status
        // turns DISCONNECTED.
        assertTrue("no recent location shown", await(() -> "United States".equals(view.recentLocationName.getText().toString())));

        view.recentLocationLayout.performClick();
        // Awaiting CONNECTING before CONNECTED proves that the card's tap started a new
        // connection.
        assertTrue("no connecting state", await(() -> "CONNECTING".equals(home.getViewModel().getVpnStatus())));
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        // The code checked is the one stored for the recent connection, not the text on the card.
        assertEquals("US", home.getViewModel().getRecentConnection().getSelectedLocation().getCode());
    }
}
