/*
 * Drives one full OpenVPN-over-UDP session through AtomManager. A connect attempt without
 * credentials must fail with error code 5008 and leave the status DISCONNECTED. The same connect
 * with credentials must then reach CONNECTED on a server whose address starts with us-nyc, report
 * New York as the connected location, and disconnect again. The listener installed by initialize
 * feeds the events, and awaitEvent pumps them, so every connect or disconnect is followed by an
 * awaitEvent before the status is read.
 */
package com.lorrovia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.lorrovia.core.exceptions.AtomException;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** OpenVPN over UDP to New York, through AtomManager as Atom connects (see ConnectionTestBase). */
public class ConnectTest extends ConnectionTestBase {
    @Test
    public void udpConnectsWithCredentialsToTheChosenServerThenDisconnects() throws Exception {
        AtomManager atomManager = initialize();
        Application app = ApplicationProvider.getApplicationContext();
        // Without VPN credentials the SDK refuses to dial.
        atomManager.connect(app, over(atomManager, "New York", "UDP"));
        // awaitEvent returns early on any AtomException, so awaiting CONNECTED here hands back the
        // dial error instead of timing out.
        assertEquals(5008, ((AtomException) awaitEvent("CONNECTED")).getErrorCode());
        assertEquals("DISCONNECTED", atomManager.getCurrentVpnStatus(app));

        atomManager.setVPNCredentials(new VPNCredentials("vpnpaid1", "vpn-paid-secret"));
        atomManager.connect(app, over(atomManager, "New York", "UDP"));
        ConnectionDetails details = connected(awaitEvent("CONNECTED"));
        assertEquals("CONNECTED", atomManager.getCurrentVpnStatus(app));
        org.junit.Assert.assertTrue(details.getServerAddress(), details.getServerAddress().startsWith("us-nyc"));
        // Where the server says the connection came out (3 s after the call).
        AtomicReference<Object> location = new AtomicReference<>();
        atomManager.getConnectedLocation(AtomManagerTest.answer(location));
        // The main looper's clock is paused under Robolectric, so it is moved on 3 s to deliver
        // the delayed answer before AtomManagerTest.await reads the reference.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        com.lorrovia.core.models.Location connected = (com.lorrovia.core.models.Location) AtomManagerTest.await(location);
        assertEquals("New York", connected.getCity().getName());
        assertEquals("203.0.113.21", connected.getIp()); // the New York server's address

        atomManager.disconnect(app);
        // This waits for the raw onStateChange event rather than the DISCONNECTED string that
        // connectsToTheChosenServerThenDisconnects waits for.
        awaitEvent("state:Disconnected");
        assertEquals("DISCONNECTED", atomManager.getCurrentVpnStatus(app));
    }
}
