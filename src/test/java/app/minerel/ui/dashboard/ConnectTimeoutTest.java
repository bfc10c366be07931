/*
 * Taps connect and then waits, advancing both the looper's clock and real time, until an error
 * dialog with the expected text is shown. The status must still read CONNECTING afterwards, since
 * nothing reported progress.
 */
package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.minerel.DashboardRoute;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A connect that stalls (the VPN engine never starts) is reported after 30 seconds
 * (ConnectionViewModel.startConnectTimeout) with the error dialog that the bundled
 * sdk_errors.json describes, its code appended.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTimeoutTest extends DashboardRoute {

    /** The text of the error dialog shown, or null. */
    private static String errorShown() {
        // Scans every dialog Robolectric recorded. It skips dismissed ones and those without the
        // standard message view, and matches on the message's opening words.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null && message.getText().toString().startsWith("The VPN connection could not be made")) {
                return message.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void stalledConnectShowsTheErrorDialog() throws Exception {
        HomeFragment home = home(reachDashboard());
        home.getBinding().buttonBackground.performClick();
        // the timeout runs on a Timer thread, in wall-clock time; the engines' services are not run
        for (int i = 0; i < 450 && errorShown() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertNotNull("no error dialog", errorShown());
        // The full text, code included, must match, since the prefix check inside errorShown would
        // also accept any other code.
        assertEquals("The VPN connection could not be made. Error -408", errorShown());
        assertEquals("CONNECTING", home.getViewModel().getVpnStatus());
    }
}
