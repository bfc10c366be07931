/*
 * From the dashboard, the test opens the locations screen and taps its refresh card. It waits
 * until Germany's row shows a latency ending in " ms". Tapping that row must bring the home screen
 * to CONNECTING with the list already finishing, then to CONNECTED with Germany shown at the first
 * server's IP. A tap on the connected panel's status view then switches to the other server, and
 * its IP is awaited while the status stays CONNECTED.
 */
package app.minerel.ui.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.Screens;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Connect from the locations list: after a ping (the refresh), a paid user's tapped country row
 * closes the list and takes the home screen to connecting, then connected there; switch server then
 * reaches Germany's other server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectFromListTest extends DashboardRoute {

    @Test
    @Config(qualifiers = "+h800dp") // both rows shown: the ping lists the countries by latency, and the US may come first (default 470 px screen, 41 px text lines, shows one)
    public void tappedCountryConnectsAfterAPingThenSwitchesServer() throws Exception {
        DashboardActivity dashboard = reachDashboard();
        HomeFragment home = home(dashboard);
        LocationsActivity locations = LocationsRoute.open(dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(locations.getWindow().getDecorView(), locations.getBinding().secondCard, LocationsRoute.row(locations, "Germany"));
        // secondCard starts the ping; the row is tapped only after latencies appear, so the
        // connect follows a finished ping.
        locations.getBinding().secondCard.performClick();
        // Germany's title is looked up again on each check, because the ping can reorder the rows.
        assertTrue("no latencies", await(() -> LocationsRoute.titles(locations).contains("Germany") && ((TextView) LocationsRoute.row(locations, "Germany")
                .findViewById(R.id.location_secondary_badge)).getText().toString().endsWith(" ms")));

        LocationsRoute.row(locations, "Germany").performClick();
        assertTrue("no connecting state", await(() -> "CONNECTING".equals(home.getViewModel().getVpnStatus())));
        // Checked right after CONNECTING is seen: the list closes as soon as the connect starts,
        // not after it finishes.
        assertTrue("the locations screen stays open", locations.isFinishing());
        HomeFragmentBinding view = home.getBinding();
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        assertEquals("Germany", view.locationName.getText().toString());
        // The IP arrives after CONNECTED, so it is awaited instead of asserted.
        assertTrue("not on the first server", await(() -> "203.0.113.11".equals(view.ipText.getText().toString())));

        // switch server (the connected panel): the server hands out Germany's other server
        view.statusView.performClick();
        // Both the new IP and CONNECTED are required together, so a momentary state during the
        // switch does not pass.
        assertTrue("not on the other server", await(() -> "203.0.113.12".equals(view.ipText.getText().toString())
                && "CONNECTED".equals(home.getViewModel().getVpnStatus())));
    }
}
