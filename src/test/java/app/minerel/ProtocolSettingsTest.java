package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.settings.SettingsActivity;
import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity;
import app.minerel.util.CustomSwitchPreference;

import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.VPNProperties;

import de.blinkt.openvpn.core.VpnStatus;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import protocol.settings.ProtocolFragment;

/**
 * Settings → Protocol: manual TCP, no fallback, a manual port range; the next connect from the home
 * screen dials with them, the OpenVPN engine on the range's first port.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolSettingsTest extends DashboardRoute {

    @Test
    @Config(qualifiers = "+h1600dp") // a screen tall enough for every row
    public void chosenProtocolAndPortReachTheNextConnect() throws Exception {
        HomeFragment home = home(reachDashboard("Automatic")); // the protocol a signed-in paid user starts with
        SettingsActivity settings = SettingsScreenTest.open();
        j2.SettingsFragment advanced = SettingsScreenTest.page(settings, 1, j2.SettingsFragment.class);
        assertRowsShown(advanced.getListView());
        advanced.findPreference("preference_protocol").performClick();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        ProtocolFragment protocol = (ProtocolFragment) activity.getSupportFragmentManager().findFragmentByTag("protocol_fragment");
        for (int i = 0; i < 200 && protocol.getViewModel().getProtocols() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the SDK's protocol list
        }
        assertRowsShown(protocol.getListView());

        tapRow(protocol.getListView(), "Manual"); // shown beside Automatic, the protocols hidden
        confirm();
        tapRow(protocol.getListView(), "OpenVPN TCP"); // the protocols shown once Manual is chosen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        protocol.findPreference("key_connect_to_fall_back").performClick(); // on → off, after a warning
        confirm();
        assertTrue("TCP hides its ports", protocol.findPreference("key_multiport_category").isVisible());
        protocol.findPreference("key_automatic_port_status").performClick(); // automatic → manual port
        assertEquals("TCP", protocol.getViewModel().getPersistenceStorage().getProtocol());
        protocol.findPreference("key_multiport_range").performClick(); // within TCP's range 1000-2000
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.min_port_edit_text)).setText("1200");
        ((EditText) range.findViewById(R.id.max_port_edit_text)).setText("1300");
        range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("1200-1300", protocol.getViewModel().getPersistenceStorage().getProtocolPortRange("TCP"));

        assertTrue("no connecting state", tapConnect(home));
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));
        VPNProperties dialled = AtomManager.getInstance().getVPNProperties();
        assertEquals("TCP", dialled.getProtocol().getProtocol());
        assertEquals("TCP", dialled.getSecondaryProtocol().getProtocol());
        assertFalse("fallback off: no protocol switch", dialled.isProtocolSwitchEnabled());
        assertEquals(1200, dialled.getManualPortNumber()); // the first port of the stored range
        String engine = VpnStatus.getLastCleanLogMessage(RuntimeEnvironment.getApplication());
        assertTrue(engine, engine.endsWith(",1200")); // "Connected:SUCCESS,<server>,<port>"

        // While connected a change asks first; once confirmed the switch keeps the stored choice.
        CustomSwitchPreference automaticPort = protocol.findPreference("key_automatic_port_status");
        automaticPort.performClick(); // manual → automatic port
        confirm();
        assertTrue("the confirmed switch is turned back", automaticPort.isChecked());
        assertTrue(protocol.getViewModel().getPersistenceStorage().getAutomaticPortStatus("TCP"));
    }

    /** Taps the shown row of the list that reads title, as a user does. */
    private static void tapRow(RecyclerView list, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = row(list, title);
        assertNotNull(title + " is not shown", view);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
