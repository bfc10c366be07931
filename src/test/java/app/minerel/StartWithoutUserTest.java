/*
 * Checks the route with no stored user: splash, dashboard, then sign-in. It also checks every
 * screen line the start writes: no line may end in the placeholder "Text", and every button line
 * must end with a non-empty quoted label.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With no stored user the splash finds no freemium user and opens the dashboard, which has no
 * session and sends the user to the sign-in screens (AuthActivity). No shown view of these screens
 * reads the layouts' placeholder "Text", and every shown button says what it does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWithoutUserTest extends StartRoute {

    @Test
    public void reachesSignIn() throws Exception {
        // No storeUser call here, so the start runs with no stored user and no stored tokens.
        List<String> lines = start(new ArrayList<>());
        List<String> screens = lines.stream().filter(line -> line.startsWith("screen: "))
                .map(line -> line.substring("screen: ".length())).collect(Collectors.toList());
        // Only the first three screens are compared; subList throws if fewer are shown.
        assertEquals(Arrays.asList("app.minerel.SplashActivity", "app.minerel.ui.dashboard.DashboardActivity",
                "app.minerel.ui.auth.AuthActivity"), screens.subList(0, 3));
        for (String line : lines) {
            // Checks all lines of all screens, not only the screen lines.
            assertFalse(line, line.endsWith("\"Text\""));
            // A line starting "  button" passes only if it ends in a quoted non-empty text: `
            // button "Send"` passes, `  button ""` fails; other lines are not checked here.
            assertTrue(line, !line.startsWith("  button") || line.matches(".*\"[^\"]+\"$"));
        }
    }
}
