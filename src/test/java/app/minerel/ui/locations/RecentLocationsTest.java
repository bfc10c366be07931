/*
 * Checks that a country connected from the list and then disconnected appears in a recents section
 * when the list opens again. The test connects to Germany, disconnects from the home screen, and
 * reopens the locations list up to five times until its titles match the expected list. The
 * recents row makes Germany appear twice: once in the recents section and once among the
 * locations.
 */
package app.minerel.ui.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.minerel.DashboardRoute;
import app.minerel.Screens;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Recents: a country connected from the list and then disconnected is listed as a recent location
 * above the locations when the list opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentLocationsTest extends DashboardRoute {

    @Test
    @Config(qualifiers = "+h800dp") // a screen tall enough for the recents' and the locations' rows (without native graphics a line of text is 41 px high)
    public void connectedCountryIsListedAsRecent() throws Exception {
        DashboardActivity dashboard = reachDashboard();
        HomeFragment home = home(dashboard);
        LocationsRoute.row(LocationsRoute.open(dashboard), "Germany").performClick();
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        HomeFragmentBinding view = home.getBinding();
        view.buttonBackground.performClick();
        assertTrue("not disconnected", await(() -> "DISCONNECTED".equals(home.getViewModel().getVpnStatus())));

        // the recent is recorded off the main thread after the disconnect: the list is opened
        // again until it shows it
        List<String> withRecent = List.of("Germany", "Germany", "United States");
        // Starting from null makes the loop body run at least once.
        List<String> shown = null;
        // The loop allows at most five attempts and stops as soon as the titles match.
        for (int i = 0; i < 5 && !withRecent.equals(shown); i++) {
            LocationsActivity again = LocationsRoute.open(dashboard);
            shown = LocationsRoute.titles(again);
            // Readability is checked only on the opening that actually shows the recents section.
            if (withRecent.equals(shown)) { // the recents section above the locations
                shadowOf(Looper.getMainLooper()).idle();
                Screens.assertReadable(again.getWindow().getDecorView());
            }
            // Each copy of the list is finished, so the next opening does not stack on top of it.
            again.finish();
        }
        // If all five openings missed, this reports the last titles seen against the expected
        // ones.
        assertEquals(withRecent, shown);
    }
}
