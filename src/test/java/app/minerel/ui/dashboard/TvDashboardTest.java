/*
 * Runs the start flow under the television qualifier and reaches the dashboard, then drains the
 * started-activity queue. Each later intent read from that queue then comes from a tap. From the
 * drawer, the settings card must start SettingsActivity, which is built from that intent and must
 * show two tabs with the general fragment's rows visible. Reopening the drawer, the Support row
 * must start QRCodeActivity with the expected barCodeUrl extra.
 */
package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.Screens;
import app.minerel.ui.qr.QRCodeActivity;
import app.minerel.ui.settings.SettingsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On a TV (its UI mode and its layouts): the start reaches the dashboard, whose drawer opens the
 * settings from its settings card (two pages, the general one first, every row shown on the TV's
 * ripple background), and whose Support row shows the support site as a QR code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvDashboardTest extends DashboardRoute {

    @Test
    @Config(qualifiers = "+h1600dp") // a screen tall enough for every row
    public void tvStartOpensDashboardSettingsAndSupport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onTv();
        DashboardActivity dashboard = reachDashboard();
        // Empties the queue of activities started so far, so the next getNextStartedActivity
        // returns the one the settings card starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the notification permission request
        }
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(dashboard.getWindow().getDecorView()); // the TV's home
        // false opens the drawer without its animation; the second of idled looper time lets the
        // rows settle before they are checked.
        dashboard.getBinding().drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertRowsShown(dashboard.getBinding().recyclerView);
        assertShown(dashboard.findViewById(R.id.netWorkQuickSelect));
        dashboard.findViewById(R.id.netWorkQuickSelect).performClick();
        // Frames are advanced so the drawer's close runs before the started activity is read.
        frames(dashboard, 120); // the drawer slides closed
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is built from the intent the dashboard sent, so any extras it carried reach
        // the settings screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, settings.getBinding().tabLayout.getTabCount());
        // Keeps the last p2.SettingsFragment found; if none is attached, general stays null and
        // the next check throws.
        p2.SettingsFragment general = null;
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof p2.SettingsFragment) {
                general = (p2.SettingsFragment) fragment;
            }
        }
        assertRowsShown(general.getListView()); // each bound on the TV's ripple background

        // The drawer closed after the settings tap, so it is opened again before the Support row
        // is looked up.
        dashboard.getBinding().drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(dashboard.getBinding().drawerLayout, dashboard.getString(R.string.left_menu_item_support)).performClick();
        frames(dashboard, 120);
        Intent support = shadowOf(app).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), support.getComponent().getClassName());
        assertEquals("https://www.service.example/", support.getStringExtra("barCodeUrl"));
    }
}
