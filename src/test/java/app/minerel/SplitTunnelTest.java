/*
 * Drives the split-tunnelling screen end to end under Robolectric and checks which apps the next
 * connect would carry. Three fake apps are registered with the shadow PackageManager. The route
 * goes from Settings to BririRaActivity, rebuilt from the intent the preference click records.
 * There, the allowed-apps mode is chosen, Maps is picked in the main list and Mail in the search
 * screen. The final check builds the connect's VPNProperties from the fragment's view model, so
 * every step before it must have reached that shared state. The stored user and the local server
 * come from StartRoute, so storeUser must run before anything opens.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.model.AppInfo;
import app.minerel.ui.settings.SettingsActivity;
import app.minerel.ui.settings.ui.advanced.bririra.BririRaActivity;
import app.minerel.ui.settings.ui.advanced.bririra.home.BririRaFragment;
import app.minerel.ui.settings.ui.advanced.bririra.search.SearchAppsFragment;
import app.ui.apps.AppSection;

import com.lorrovia.sdk.android.VPNProperties;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings → Split tunnelling: the installed apps are listed, one is allowed there and one found and allowed in the search, and the next connect carries both. */
@RunWith(RobolectricTestRunner.class)
public class SplitTunnelTest extends StartRoute {

    @Test
    public void allowedAppReachesTheNextConnect() throws InterruptedException {
        // storeUser signs in at the local server started in StartRoute's class setup, so it only
        // works after that setup has run.
        storeUser(SettingsScreenTest.PAID);
        // "Mail" and "Mailbox" both contain "mai" and "Maps" does not, so the later search text
        // "mai" matches exactly two of the three apps.
        install("org.example.mail", "Mail");
        install("org.example.mailbox", "Mailbox");
        install("org.example.maps", "Maps");
        SettingsActivity settings = SettingsScreenTest.open();
        // Page 1 of the settings pager holds SettingsFragment; the click starts an activity, which
        // Robolectric only records instead of launching.
        SettingsScreenTest.page(settings, 1, j2.SettingsFragment.class).findPreference("preference_split_tunnelling").performClick();
        // getNextStartedActivity hands back the recorded intent, and the test builds
        // BririRaActivity from it itself.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BririRaActivity activity = Robolectric.buildActivity(BririRaActivity.class, intent).setup().get();
        // shown idles the main looper first, so the navigation host has committed its start
        // destination before it is read.
        BririRaFragment split = (BririRaFragment) shown(activity);

        split.filterBinding.checkAllowedApps.performClick(); // mode: only the chosen apps use the VPN
        // The app list is filled off the main thread, so the loop polls. It runs at most 100
        // rounds, each advancing the main looper 100 ms and sleeping 50 ms of real time, and stops
        // as soon as the section has apps. If the list stays empty, the next assertion fails on an
        // empty list.
        for (int i = 0; i < 100 && split.allAppsSectionForAllowedApps.getApps().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50); // the apps are read on the IO dispatcher's threads
        }
        assertEquals(List.of("Mail", "Mailbox", "Maps"), labels(split.allAppsSectionForAllowedApps));

        // The row's button of "Maps" in the shown allowed-apps list.
        assertRowsShown(split.filterBinding.firstList);
        // actionButton idles and asserts the button is laid out with a size, so the click hits a
        // visible control.
        actionButton(split.filterBinding.firstList, "Maps").performClick();
        // The click's update reaches the selected section only after the main looper runs its
        // posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Maps"), labels(split.selectedSectionForAllowedApps));
        // A selected row's button is drawn unlike an unselected row's.
        assertNotEquals(Screens.centre(((ImageButton) actionButton(split.filterBinding.firstList, "Maps")).getDrawable()),
                Screens.centre(((ImageButton) actionButton(split.filterBinding.firstList, "Mail")).getDrawable()));

        // Search: the screen's Search button opens the search, which shows only the apps named like the text; Mail is chosen there and moves to the selected apps.
        Screens.assertReadable(activity.getWindow().getDecorView(), split.filterBinding.searchButton);
        // The click navigates inside the host; shown idles and returns the new primary fragment,
        // expected to be the search screen.
        split.filterBinding.searchButton.performClick();
        SearchAppsFragment search = (SearchAppsFragment) shown(activity);
        EditText field = activity.findViewById(R.id.search);
        // With "mai" only Mail and Mailbox stay in the search's list; Maps drops out.
        field.setText("mai");
        assertEquals(List.of("Mail", "Mailbox"), labels(search.allAppsSection));
        View mail = actionButton(search.getBinding().recyclerView, "Mail");
        Screens.assertReadable(activity.getWindow().getDecorView(), field, mail);
        // Selecting Mail here must reach the same view model that the split screen reads after
        // going back.
        mail.performClick();
        actionButton(search.getBinding().recyclerView, "Mailbox"); // the list's next layout still shows the other match
        assertTrue(labels(search.selectedSection).contains("Mail"));
        // Going back pops the search destination, so the primary fragment is the split screen
        // again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(activity) instanceof BririRaFragment);

        // NextConnect.properties builds the VPNProperties that a connect would dial from the view
        // model's atom, so only state stored there counts.
        VPNProperties dialled = NextConnect.properties(split.getViewModel().getAtom());
        assertTrue(dialled.isBririRaEnabled());
        // The packages are sorted because their order is not part of the check. Maps comes from
        // the main list and Mail from the search; Mailbox, matched but not chosen, must be absent.
        assertEquals(List.of("org.example.mail", "org.example.maps"), sorted(dialled.getApplicationPackages()));
    }

    /** The action button of the app's row, shown in the list. */
    private static View actionButton(RecyclerView list, String label) {
        // Idling first applies pending layout passes. Only rows currently attached as children are
        // searched, so a listed app whose row is not laid out still fails at the end.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Rows that are not AppViewHolders are skipped; the first row whose label matches
            // exactly wins.
            if (holder instanceof AppSection.AppViewHolder && label.equals(((AppSection.AppViewHolder) holder).appInfo.getLabel())) {
                assertShown(((AppSection.AppViewHolder) holder).actionButton);
                return ((AppSection.AppViewHolder) holder).actionButton;
            }
        }
        // Reached when no attached row carries the label, for example when the search filtered it
        // out.
        throw new AssertionError(label + " is not listed");
    }

    private static List<String> sorted(String[] packages) {
        // The array is copied into an ArrayList because List.of gives an immutable list; List.of
        // also throws on a null array or a null element.
        List<String> list = new ArrayList<>(List.of(packages));
        // A null comparator sorts by natural String order, for example "org.example.mail" before
        // "org.example.maps".
        list.sort(null);
        return list;
    }

    /**
     * Registers a package with a label and a MAIN/LAUNCHER activity, so queries for launchable
     * apps find it. The label is set as nonLocalizedLabel, so no resources are needed to read it.
     */
    private static void install(String packageName, String label) {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(packageManager).installPackage(info);
        // The activity name is made up from the package, e.g. "org.example.maps.Main"; only its
        // launcher filter matters.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(packageManager).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(main, launcher);
    }

    /**
     * The current screen is the primary navigation fragment of the nav host's child manager. The
     * looper is idled first so pending fragment transactions are committed before it is read.
     */
    private static Fragment shown(BririRaActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Keeps the section's own order, so the callers' equality checks also check the order of the
     * list.
     */
    private static List<String> labels(AppSection section) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : section.getApps()) {
            labels.add(app.getLabel());
        }
        return labels;
    }
}
