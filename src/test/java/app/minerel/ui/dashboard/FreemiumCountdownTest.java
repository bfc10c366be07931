/*
 * Connects as a guest and waits for the timer to show 14 minutes left. It then advances the looper
 * clock by five minutes and expects about nine minutes left, both on screen and in storage. Ten
 * more minutes use up the 15-minute budget, and the test polls until the status is DISCONNECTED.
 */
package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.minerel.DashboardRoute;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Freemium time budget: a guest connects from the home screen; while connected the free time
 * (15 min) counts down on the timer text and is stored as it goes; at 0 the home screen disconnects.
 */
@RunWith(RobolectricTestRunner.class)
public class FreemiumCountdownTest extends DashboardRoute {

    @Test
    public void countdownRunsWhileConnectedAndDisconnectsAtZero() throws Exception {
        HomeFragment home = home(reachDashboardAsGuest());
        assertTrue("no connecting state", tapConnect(home));
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        assertTrue("no countdown", await(() -> home.getBinding().timeText.getText().toString().startsWith("14:")));

        // The countdown runs on looper time, so five minutes pass at once, taking 14:xx to 09:xx.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(home.getBinding().timeText.getText().toString().startsWith("09:"));
        long stored = Long.parseLong(home.getViewModel().getPersistenceStorage().getConnectionTimeFreemium());
        // The stored value is in milliseconds: 09:xx left means a value between 540 000 and 600
        // 000, exclusive.
        assertTrue("stored " + stored, stored > 9 * 60_000L && stored < 10 * 60_000L);
        assertEquals("CONNECTED", home.getViewModel().getVpnStatus());

        // Ten more minutes take the remaining nine-odd minutes past zero, which must end the
        // connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue("not disconnected at 0", await(() -> "DISCONNECTED".equals(home.getViewModel().getVpnStatus())));
    }
}
