/*
 * Covers three start-up cases, each seeding PREMIUM_USER through storeUser. With the flag false,
 * the start lands on UserConsentActivity. With the flag true but the VPN not prepared, it lands on
 * VpnPermissionActivity, whose button runs the engine's VpnPermission activity; that activity
 * answers the system prompt, and the flow returns to the dashboard. The last case opens the drawer
 * and checks that an item starts SettingsActivity once the close animation has run.
 */
package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;

import androidx.core.view.GravityCompat;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.Screens;
import app.minerel.ui.permissions.userconsent.UserConsentActivity;
import app.minerel.ui.permissions.vpnpermission.VpnPermissionActivity;
import app.minerel.ui.settings.SettingsActivity;

import de.blinkt.openvpn.VpnPermission;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

/** The dashboard's checks at start (consent, VPN permission) and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class DashboardChecksTest extends DashboardRoute {

    @Test
    public void consentMissingOpensTheConsentScreen() throws Exception {
        storeUser(PREMIUM_USER, false);
        UserConsentActivity consent = reach(UserConsentActivity.class);
        assertNotNull(consent);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(consent.getWindow().getDecorView());
    }

    @Test
    public void vpnNotPreparedOpensThePermissionScreenThenTheDashboard() throws Exception {
        storeUser(PREMIUM_USER, true);
        Intent systemPrompt = new Intent("android.net.vpn.PREPARE");
        // A non-null prepare result means the system has not yet granted VPN access, which is what
        // routes the start to the permission screen.
        ShadowVpnService.setPrepareResult(systemPrompt);
        VpnPermissionActivity screen = reach(VpnPermissionActivity.class);

        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(screen.getWindow().getDecorView(), screen.findViewById(R.id.fk_home_content));
        screen.findViewById(R.id.fk_home_content).performClick();
        Intent engine = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Robolectric only records the intent, so the engine's activity is built from it to run
        // its prepare step and ask the system.
        VpnPermission permission = Robolectric.buildActivity(VpnPermission.class, engine).setup().get();
        // the system's prompt: the user allows the VPN
        assertEquals(systemPrompt.getAction(), shadowOf(permission).getNextStartedActivityForResult().intent.getAction());
        // The result is cleared before the prompt's answer arrives, so later VpnService.prepare
        // calls return null, including the one in the final assertion.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(permission).receiveResult(systemPrompt, Activity.RESULT_OK, null);
        assertEquals(1002, shadowOf(permission).getResultCode());
        // The same code the engine returned is delivered to the permission screen as the answer to
        // its own request. This is what moves it on to the dashboard.
        shadowOf(screen).receiveResult(engine, 1002, null);

        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isComingFromVpnPermission", false));
        assertTrue(VpnService.prepare(screen) == null);
    }

    @Test
    public void drawerItemOpensItsScreen() throws Exception {
        storeUser(PREMIUM_USER, true);
        DashboardActivity dashboard = reach(DashboardActivity.class);
        // The empty loop drains the started-intent queue, so that the only intent left at the end
        // comes from the drawer item.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the notification permission request
        }
        dashboard.getBinding().drawerLayout.openDrawer(GravityCompat.START, false);
        // A second of looper time lets the drawer finish opening before the item is checked and
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShown(dashboard.findViewById(R.id.netWorkQuickSelect));
        dashboard.findViewById(R.id.netWorkQuickSelect).performClick();
        // Each pass advances the clock 16 ms and draws the decor view into a 1x1 bitmap. Drawing
        // drives the drawer's frame-by-frame slide, and 120 passes cover about 2 s. The assertion
        // below expects the launch only after this loop.
        for (int frame = 0; frame < 120; frame++) { // the drawer slides closed, frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            dashboard.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the drawer item opens nothing", opened);
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
    }
}
