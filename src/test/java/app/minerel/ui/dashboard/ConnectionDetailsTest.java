/*
 * Connects by tapping the United States row in the locations screen and waits for the expected VPN
 * IP. It then opens the details through the recent action and waits for UDP as the protocol text.
 * Finally, tapping the IP block must copy only the address to the clipboard and show the copied
 * toast.
 */
package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.Screens;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.locations.LocationsRoute;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Once connected (to the United States, from the locations list), the user opens the connection
 * details (the protocol in use) and taps the VPN IP, where the server says the connection came
 * out (its New York server): the address, without its label, is on the clipboard and a toast says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionDetailsTest extends DashboardRoute {

    /**
     * The +h800dp qualifier adds height to the default configuration, so that the United States
     * row is laid out and can be found and clicked.
     */
    @Test
    @Config(qualifiers = "+h800dp") // a screen tall enough for the locations' rows (without native graphics a line of text is 41 px high)
    public void detailsShowProtocolAndTappingTheIpCopiesIt() throws Exception {
        DashboardActivity dashboard = reachDashboard();
        HomeFragment home = home(dashboard);
        // Choosing a location is what starts the connection here, since the test never taps
        // connect before waiting for the IP.
        LocationsRoute.row(LocationsRoute.open(dashboard), "United States").performClick();
        HomeFragmentBinding view = home.getBinding();
        assertTrue("no VPN IP shown", await(() -> "203.0.113.21".equals(view.ipText.getText().toString())));

        // the connected home's details control (its Recent action; the details row stays hidden)
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(home.requireActivity().getWindow().getDecorView(), view.recentAction, view.ipLayout.getRoot());
        view.recentAction.performClick();
        // The connection timer's subtitle view is where the protocol appears once the details are
        // open.
        TextView protocol = (TextView) view.connectionTimer.subtitleView;
        assertTrue("no connection details", await(() -> "UDP".equals(protocol.getText().toString())));

        view.ipLayout.getRoot().performClick();
        ClipboardManager clipboard = (ClipboardManager) home.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is polled because the copy may land after the click returns.
        assertTrue("nothing copied", await(() -> clipboard.hasPrimaryClip()));
        // Comparing with the bare address checks that the label shown beside it is not copied.
        assertEquals("203.0.113.21", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(home.getString(R.string.tag_ip_copied), ShadowToast.getTextOfLatestToast());
    }
}
