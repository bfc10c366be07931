package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.core.view.GravityCompat;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.ui.locations.LocationsActivity;
import app.minerel.ui.settings.SettingsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dashboard's toolbar buttons (DashboardClickListener): the menu opens the drawer, the
 * locations button opens the locations screen, and help takes a paid user to the support tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardToolbarTest extends DashboardRoute {

    @Test
    public void toolbarButtonsOpenTheDrawerLocationsAndSupport() throws Exception {
        DashboardActivity dashboard = reachDashboard();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the notification permission request
        }
        dashboard.findViewById(R.id.menu).performClick();
        frames(dashboard, 60); // the drawer slides open
        assertTrue("the menu does not open the drawer", dashboard.getBinding().drawerLayout.isDrawerOpen(GravityCompat.START));
        dashboard.findViewById(R.id.menu).performClick();
        frames(dashboard, 60);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps within 1 s of the last are ignored
        dashboard.findViewById(R.id.idMenuLocations).performClick();
        Intent locations = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocationsActivity.class.getName(), locations.getComponent().getClassName());

        dashboard.findViewById(R.id.helpMenuAppCompatImageView).performClick();
        Intent support = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), support.getComponent().getClassName());
        assertTrue(support.getBooleanExtra("gotoSupport", false));
    }

    /** Lets the looper run frame by frame, drawing the window as the screen would. */
    private static void frames(DashboardActivity dashboard, int count) {
        for (int frame = 0; frame < count; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            dashboard.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }
}
