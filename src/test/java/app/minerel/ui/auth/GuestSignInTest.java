/*
 * Checks the guest path: from the sign-in screen, a system Back press alone starts the freemium
 * sign-in. The test waits for the activity to finish before reading the user the flow stored. The
 * readability check runs first, on a laid-out onboarding page.
 */
package app.minerel.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.minerel.Screens;
import app.minerel.common.model.LoggedInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Continue as guest: Back on the onboarding screen (a phone's one page) asks the server for a
 * freemium token, makes the freemium VPN profile, fetches its password and stores the user; the
 * sign-in screens close onto the dashboard that opened them.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestSignInTest extends SignInRoute {

    @Test
    public void backSignsInAsGuest() throws Exception {
        AuthActivity auth = reachSignIn();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(auth.getWindow().getDecorView());
        auth.getOnBackPressedDispatcher().onBackPressed();
        // The stored user is read only after this wait, which ends when the flow closes the
        // sign-in activity.
        assertTrue("the sign-in screens stay open", await(auth::isFinishing));
        LoggedInUser user = storedUser();
        assertEquals("freemium", user.getClientType());
        assertTrue(user.getVpnCredentials().getUsername().startsWith("fm")); // the server's guest account
        assertFalse(user.getVpnCredentials().getPassword().isEmpty()); // decrypted from the account's secret
    }
}
