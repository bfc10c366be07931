/*
 * Checks that a stored freemium user is routed from the splash straight to the sign-in screens.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored freemium user goes from the splash straight to the sign-in screens (AuthActivity). */
@RunWith(RobolectricTestRunner.class)
public class StartFreemiumUserTest extends StartRoute {

    @Test
    public void reachesSignIn() throws Exception {
        // The stored JSON marks the user as freemium; storeUser also signs this email in at the
        // local server and stores its tokens.
        storeUser("{\"uuid\":\"u-2\",\"method\":\"email\",\"email\":\"free.user@example.com\","
                + "\"client_type\":\"freemium\",\"status\":\"active\"}");
        // Only the first two screens are compared; subList throws if the route shows fewer than
        // two.
        assertEquals(Arrays.asList("app.minerel.SplashActivity", "app.minerel.ui.auth.AuthActivity"),
                screens().subList(0, 2));
    }
}
