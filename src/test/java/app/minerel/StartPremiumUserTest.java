/*
 * Checks that a stored paid, active user is routed from the splash to the dashboard and is never
 * sent to sign in.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored paid, active user goes from the splash to the dashboard and is not sent to sign in. */
@RunWith(RobolectricTestRunner.class)
public class StartPremiumUserTest extends StartRoute {

    @Test
    public void reachesDashboard() throws Exception {
        // Only client_type and status separate this user from the freemium one; both have an
        // email, so storeUser stores tokens of an email sign-in.
        storeUser("{\"uuid\":\"0b6a4c8e-1f59-4d2a-9c3e-5e1a0f7b2d11\",\"method\":\"email\","
                + "\"email\":\"paid.user@example.com\",\"client_type\":\"paid\",\"status\":\"active\"}");
        List<String> screens = screens();
        // Index 1 is the screen that follows the splash.
        assertEquals("app.minerel.ui.dashboard.DashboardActivity", screens.get(1));
        // Checks the whole followed route, up to its screen limit, not just the second screen; the
        // message prints the route when it fails.
        assertFalse(screens.toString(), screens.contains("app.minerel.ui.auth.AuthActivity"));
    }
}
