/*
 * Walks the UI from the dashboard to the support page. reachDashboard opens the dashboard, the
 * menu button opens the drawer, and clicking the Support row must start SettingsActivity, which is
 * then built from that intent. The fragment with a visible menu is taken as the shown page; it
 * must be a SupportFragment whose screen is readable and whose rows are shown. Each of its three
 * link preferences must then start an ACTION_VIEW intent whose URL contains the expected piece.
 * frames, row and assertRowsShown are inherited from DashboardRoute.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.Screens;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.settings.SettingsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drawer's Support row opens the settings' support page, whose FAQ, live chat and support centre open their pages in the browser. */
@RunWith(RobolectricTestRunner.class)
public class HelpLinksTest extends DashboardRoute {

    @Test
    @Config(qualifiers = "+h1600dp") // a screen tall enough for every row
    public void drawersSupportRowOpensTheSupportPageWithItsLinks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DashboardActivity dashboard = reachDashboard();
        dashboard.findViewById(R.id.menu).performClick();
        frames(dashboard, 60); // the drawer slides open
        // the row of the drawer's list (the Support card above the list leads to the same page)
        View support = row(dashboard.getBinding().recyclerView, dashboard.getString(R.string.left_menu_item_support));
        assertNotNull("no Support row shown in the drawer", support);
        // the open drawer lies over the dashboard by design: its own panel is read
        Screens.assertReadable(dashboard.getBinding().drawerLayout.getChildAt(1), support);
        support.performClick();
        frames(dashboard, 120); // the drawer slides closed
        Intent opened;
        // Started activities are taken off the queue in order and discarded until the first one
        // naming SettingsActivity.
        while ((opened = shadowOf(app).getNextStartedActivity()) != null && !SettingsActivity.class.getName().equals(opened.getComponent().getClassName())) {
            // the notification permission request
        }
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        // One second of looper time lets the pager create its fragments before they are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible()) { // FragmentPagerAdapter shows the current page's menu only
                shown = fragment;
            }
        }
        // The loop keeps the last fragment with a visible menu, which under FragmentPagerAdapter
        // is the single current page.
        assertTrue("the support page is not shown: " + shown, shown instanceof SupportFragment);
        Screens.assertReadable(activity.getWindow().getDecorView());
        SupportFragment help = (SupportFragment) shown;
        assertRowsShown(help.getListView());
        // Each pair holds a preference key and a piece of text the opened page's URL must contain.
        String[][] links = {{"preference_frequently_ask_questions", "android-faq"},
                {"preference_live_chat", "direct.lc.chat"}, {"preference_support_center", "support."}};
        for (String[] link : links) {
            help.findPreference(link[0]).performClick();
            // Nothing else drains the queue between clicks, so each click's intent is the next one
            // started.
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString(), page.getDataString().contains(link[1]));
        }
    }
}
