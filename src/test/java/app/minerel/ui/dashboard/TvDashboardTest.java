package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.DashboardRoute;
import app.minerel.R;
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
 * settings (two pages, the general one first, its rows on the TV's ripple background), and whose
 * help button shows the support site as a QR code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvDashboardTest extends DashboardRoute {

    @Test
    public void tvStartOpensDashboardSettingsAndSupport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onTv();
        DashboardActivity dashboard = reachDashboard();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the notification permission request
        }
        dashboard.getBinding().drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dashboard.findViewById(R.id.netWorkQuickSelect).performClick();
        for (int frame = 0; frame < 120; frame++) { // the drawer slides closed, frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            dashboard.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, settings.getBinding().tabLayout.getTabCount());
        p2.SettingsFragment general = null;
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof p2.SettingsFragment) {
                general = (p2.SettingsFragment) fragment;
            }
        }
        RecyclerView rows = general.getListView();
        assertTrue("no settings rows are shown", rows.getChildCount() > 0); // each bound on the TV's ripple background

        dashboard.findViewById(R.id.helpMenuAppCompatImageView).performClick();
        Intent support = shadowOf(app).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), support.getComponent().getClassName());
        assertEquals("https://service.example/", support.getStringExtra("barCodeUrl"));
    }
}
