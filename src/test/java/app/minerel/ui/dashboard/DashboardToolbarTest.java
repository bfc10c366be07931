/*
 * Reaches the dashboard, drains the started-intent queue and checks that both toolbar buttons are
 * visible with images. It toggles the drawer with the menu button, stepping frames so that the
 * slide completes. It then waits out the one-second tap guard, after which the locations button
 * must start LocationsActivity, while help must stay hidden.
 */
package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.Screens;
import app.minerel.ui.locations.LocationsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dashboard's toolbar buttons (DashboardClickListener), each shown: the menu opens the drawer,
 * the locations button opens the locations screen; help stays hidden for a paid user with no notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardToolbarTest extends DashboardRoute {

    @Test
    public void toolbarButtonsOpenTheDrawerAndLocations() throws Exception {
        DashboardActivity dashboard = reachDashboard();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the notification permission request
        }
        // Each button must be on screen and carry a drawable, not merely exist in the layout.
        for (int id : new int[] {R.id.menu, R.id.idMenuLocations}) {
            ImageView button = dashboard.findViewById(id);
            assertShown(button);
            assertNotNull("no image", button.getDrawable());
        }
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(dashboard.getWindow().getDecorView(), dashboard.findViewById(R.id.menu), dashboard.findViewById(R.id.idMenuLocations));
        dashboard.findViewById(R.id.menu).performClick();
        frames(dashboard, 60); // the drawer slides open
        // If the frames above did not advance the animation, the drawer would still be mid-slide
        // and this check would fail.
        assertTrue("the menu does not open the drawer", dashboard.getBinding().drawerLayout.isDrawerOpen(GravityCompat.START));
        // the open drawer lies over the dashboard by design: its own panel is read
        Screens.assertReadable(dashboard.getBinding().drawerLayout.getChildAt(1));
        dashboard.findViewById(R.id.menu).performClick();
        frames(dashboard, 60);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps within 1 s of the last are ignored
        dashboard.findViewById(R.id.idMenuLocations).performClick();
        // The next started intent must be LocationsActivity. This relies on the queue drained at
        // the start, and on the menu taps starting no activity.
        Intent locations = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocationsActivity.class.getName(), locations.getComponent().getClassName());

        // DashboardStateHandler keeps help hidden while no notice is counted; the drawer's Support row leads there (HelpLinksTest).
        assertFalse(dashboard.findViewById(R.id.helpMenuAppCompatImageView).isShown());
    }
}
