package app.minerel;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With no stored user the splash finds no freemium user and opens the dashboard, which has no
 * session and sends the user to the sign-in screens (AuthActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class StartWithoutUserTest extends StartRoute {

    @Test
    public void reachesSignIn() throws Exception {
        assertEquals(Arrays.asList("app.minerel.SplashActivity", "app.minerel.ui.dashboard.DashboardActivity",
                "app.minerel.ui.auth.AuthActivity"), screens().subList(0, 3));
    }
}
