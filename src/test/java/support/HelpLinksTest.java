package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.minerel.StartRoute;
import app.minerel.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings' help tab: FAQ, live chat and support centre open their pages in the browser. */
@RunWith(RobolectricTestRunner.class)
public class HelpLinksTest extends StartRoute {

    @Test
    public void helpLinksOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SupportFragment help = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportFragment) {
                help = (SupportFragment) fragment;
            }
        }
        String[][] links = {{"preference_frequently_ask_questions", "android-faq"},
                {"preference_live_chat", "direct.lc.chat"}, {"preference_support_center", "support."}};
        for (String[] link : links) {
            help.findPreference(link[0]).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertTrue(opened.getDataString(), opened.getDataString().contains(link[1]));
        }
    }
}
