/*
 * Test helper that registers a VPN state listener and calls Atom.connect with a smart-connect
 * location. It then idles the main looper until the SDK reports connecting along with the
 * properties it dials. Callers receive those properties to check what the app handed the SDK.
 */
package app.minerel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.minerel.common.atom.Atom;
import app.minerel.common.atom.bpc.AtomDataManager;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.ConnectionTestBase;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.VPNStateListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;


/** The app's next connect (Atom.connect, as the home screen's connect does) and the VPN properties it hands the SDK. */
final class NextConnect {
    private NextConnect() {
    }

    /** Connects to the smart location on a validated Wi-Fi network, the VPN permission granted; answers what the SDK dials. */
    static VPNProperties properties(Atom atom) {
        ConnectionTestBase.onValidatedWifi();

        // An AtomicReference carries the value out of the anonymous listener, which can capture
        // only effectively final locals.
        AtomicReference<VPNProperties> dialled = new AtomicReference<>();
        // Every callback except onConnecting with properties is left empty; that one callback is
        // the only place anything is recorded.
        AtomManager.addVPNStateListener(new VPNStateListener() {
            public void onConnected() {}
            public void onConnected(ConnectionDetails details) {}
            public void onConnecting() {}
            public void onConnecting(VPNProperties properties, AtomConfiguration configuration) { dialled.set(properties); }
            public void onDialError(AtomException e, ConnectionDetails details) {}
            public void onDisconnected(boolean cancelled) {}
            public void onDisconnected(ConnectionDetails details) {}
            public void onDisconnecting(ConnectionDetails details) {}
            public void onPacketsTransmitted(String down, String up, String in, String out) {}
            public void onPaused(AtomException e, ConnectionDetails details) {}
            public void onRedialing(AtomException e, ConnectionDetails details) {}
            public void onStateChange(String state) {}
            public void onUnableToAccessInternet(AtomException e, ConnectionDetails details) {}
        });
        // The location is built by hand with the SmartConnect location type and empty lists. The
        // properties arrive only as the main looper runs, hence the loop below.
        atom.connect(new AtomDataManager.Location("1", "SmartConnect", "SC", false, Integer.MAX_VALUE, false, false, false, 0,
                AtomDataManager.LocationType.SmartConnect.INSTANCE, null, new ArrayList<>(), new ArrayList<>(), null, null,
                "Location", "", "", false));
        // Allows at most 200 steps of 50 ms (10 s of looper time) with no real sleep, so the
        // connect must complete through main-looper work alone.
        for (int i = 0; i < 200 && dialled.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // If no connecting callback arrives in that time, the test fails with a message instead of
        // returning null.
        if (dialled.get() == null) {
            throw new AssertionError("the connect handed the SDK nothing");
        }
        return dialled.get();
    }
}
