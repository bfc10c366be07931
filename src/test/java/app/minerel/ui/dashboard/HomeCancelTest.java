/*
 * Drives a quick connect from the home screen into its connecting state, then cancels it by
 * tapping the status line, which serves as the cancel control while connecting. The test passes
 * once the status reads DISCONNECTED and the connect button's view shows again with the fragment's
 * connecting flag cleared.
 */
package app.minerel.ui.dashboard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.minerel.DashboardRoute;
import app.minerel.Screens;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A connect started from the home screen is cancelled from its status line while connecting. */
@RunWith(RobolectricTestRunner.class)
public class HomeCancelTest extends DashboardRoute {

    @Test
    public void cancelWhileConnecting() throws Exception {
        HomeFragment home = home(reachDashboard());
        assertTrue("no connecting state", tapConnect(home));
        // Runs the queued main-looper work, so the readability check sees the laid-out connecting
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(home.requireActivity().getWindow().getDecorView(), home.getBinding().tvConnectStatus);
        home.getBinding().tvConnectStatus.performClick();
        assertTrue("not cancelled", await(() -> "DISCONNECTED".equals(home.getViewModel().getVpnStatus())));
        assertTrue(await(() -> home.getBinding().connectingView.getVisibility() == View.VISIBLE && !home.isConnecting));
    }
}
