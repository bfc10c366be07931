package app.minerel.ui.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.minerel.DashboardRoute;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Connect from the locations list: a tapped country row closes the list and takes the
 * home screen to connecting, then connected there.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectFromListTest extends DashboardRoute {

    @Test
    public void tappedCountryConnects() throws Exception {
        DashboardActivity dashboard = reachDashboard();
        HomeFragment home = home(dashboard);
        LocationsActivity locations = LocationsRoute.open(dashboard);

        LocationsRoute.row(locations, "Germany").performClick();
        assertTrue("no connecting state", await(() -> "CONNECTING".equals(home.getViewModel().getVpnStatus())));
        assertTrue("the locations screen stays open", locations.isFinishing());
        HomeFragmentBinding view = home.getBinding();
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        assertEquals("Germany", view.locationName.getText().toString());
    }
}
