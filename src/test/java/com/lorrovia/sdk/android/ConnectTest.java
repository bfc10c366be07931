package com.lorrovia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.lorrovia.core.exceptions.AtomException;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** OpenVPN over UDP to Berlin, through AtomManager as Atom connects (see ConnectionTestBase). */
public class ConnectTest extends ConnectionTestBase {
    @Test
    public void udpConnectsWithCredentialsToTheChosenServerThenDisconnects() throws Exception {
        AtomManager atomManager = initialize();
        Application app = ApplicationProvider.getApplicationContext();
        // Without VPN credentials the SDK refuses to dial.
        atomManager.connect(app, over(atomManager, "Berlin", "UDP"));
        assertEquals(5008, ((AtomException) awaitEvent("CONNECTED")).getErrorCode());
        assertEquals("DISCONNECTED", atomManager.getCurrentVpnStatus(app));

        atomManager.setVPNCredentials(new VPNCredentials("vpnpaid1", "vpn-paid-secret"));
        atomManager.connect(app, over(atomManager, "Berlin", "UDP"));
        ConnectionDetails details = connected(awaitEvent("CONNECTED"));
        assertEquals("CONNECTED", atomManager.getCurrentVpnStatus(app));
        org.junit.Assert.assertTrue(details.getServerAddress(), details.getServerAddress().startsWith("de-ber"));
        // Where the server says the connection came out (3 s after the call).
        AtomicReference<Object> location = new AtomicReference<>();
        atomManager.getConnectedLocation(AtomManagerTest.answer(location));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("Berlin", ((com.lorrovia.core.models.Location) AtomManagerTest.await(location)).getCity().getName());

        atomManager.disconnect(app);
        awaitEvent("state:Disconnected");
        assertEquals("DISCONNECTED", atomManager.getCurrentVpnStatus(app));
    }
}
