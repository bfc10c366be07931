/*
 * Connects to Berlin over UDP, pauses for MINUTES_15, and checks both the PAUSED callback and a
 * PAUSE_VPN service start carrying 15. It then resumes and expects a fresh CONNECTED before
 * disconnecting. The pause depends on initialize having enabled pausing.
 */
package com.lorrovia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;

/** Pausing a connection for minutes (PauseVPNTimerService), then resuming it (see ConnectionTestBase). */
public class PauseResumeTest extends ConnectionTestBase {
    @Test
    public void pausedForMinutesThenResumed() throws Exception {
        AtomManager atomManager = initialize();
        Application app = ApplicationProvider.getApplicationContext();
        atomManager.setVPNCredentials(new VPNCredentials("vpnpaid1", "vpn-paid-secret"));
        atomManager.connect(app, over(atomManager, "Berlin", "UDP"));
        connected(awaitEvent("CONNECTED"));

        atomManager.pause(PauseVPNTimer.MINUTES_15);
        awaitEvent("PAUSED");
        // The pause timer is started for the minutes asked.
        android.content.Intent timer = null;
        // The timer's start can land several looper passes after PAUSED, so up to 200 rounds of 25
        // ms are run, each moving new starts into started through runStartedServices before
        // searching them.
        for (int i = 0; i < 200 && timer == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            runStartedServices();
            timer = started.stream().filter(s -> "com.lorrovia.sdk.android.PAUSE_VPN".equals(s.getAction())).findFirst().orElse(null);
        }
        org.junit.Assert.assertNotNull("no pause timer", timer);
        // A missing extra would read as the default 0; MINUTES_15 must arrive as the plain number
        // 15.
        assertEquals(15, timer.getIntExtra("com.lorrovia.sdk.android.PAUSE_VPN_DURATION", 0));
        assertEquals("PAUSED", atomManager.getCurrentVpnStatus(app));

        atomManager.resume();
        // The CONNECTED from before the pause has already been consumed from events, so this waits
        // for a new one.
        connected(awaitEvent("CONNECTED"));
        assertEquals("CONNECTED", atomManager.getCurrentVpnStatus(app));
        atomManager.disconnect(app);
        awaitEvent("DISCONNECTED");
    }
}
