/*
 * Drives the settings screen for two stored users. For the paid user it checks the three tabs and
 * that the personalized-server switch both reflects and writes storage. It also checks that
 * always-on under WireGuard leads to the system VPN settings, and that Clear all broadcasts and
 * drops the stored protocol. The freemium user gets a dialog instead of the protocol screen. open
 * and page serve other tests as well: open builds the activity and lets a second of looper time
 * pass, and page moves the pager and returns the first fragment of the asked class.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.SwitchPreference;

import app.minerel.common.di.StorageModule;
import app.minerel.common.storage.PersistenceStorage;
import app.minerel.ui.settings.SettingsActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen (the drawer's Settings): its tabs, the general toggles, and what a freemium user may not open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends StartRoute {
    /**
     * A paid, active user record as JSON, with VPN credentials and profile data, which storeUser
     * is given here and in other tests.
     */
    static final String PAID = "{\"uuid\":\"0b6a4c8e-1f59-4d2a-9c3e-5e1a0f7b2d11\",\"method\":\"email\",\"email\":\"paid.user@example.com\","
            + "\"client_type\":\"paid\",\"status\":\"active\",\"vpnCredentials\":{\"username\":\"vpnpaid1\",\"password\":\"p\"},"
            + "\"profileData\":{\"email\":\"paid.user@example.com\",\"client_type\":\"paid\",\"status\":\"active\"}}";
    /**
     * The freemium record carries no VPN credentials or profile data, only its client type and
     * status.
     */
    static final String FREEMIUM = "{\"uuid\":\"u-2\",\"method\":\"email\",\"email\":\"free.user@example.com\","
            + "\"client_type\":\"freemium\",\"status\":\"active\"}";

    @Test
    @Config(qualifiers = "+h1600dp") // a screen tall enough for every row
    public void tabsAndGeneralToggles() throws InterruptedException {
        storeUser(PAID);
        Context context = RuntimeEnvironment.getApplication();
        // The storage is built through StorageModule's own factory methods outside Hilt, so the
        // value set before the screen opens is the one the switch reads.
        new StorageModule().persistencePreferenceStorage(context, new Gson(), new StorageModule().encryptedPreferenceStorage(context))
                .setPersonalizedServerStatus(true);
        SettingsActivity activity = open();
        TabLayout tabs = activity.getBinding().tabLayout;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // Titles are compared with the string resources, in the order information, settings,
        // support.
        assertEquals(Arrays.asList(activity.getString(R.string.settings_information), activity.getString(R.string.settings_settings),
                activity.getString(R.string.settings_support)), titles);

        // Page 0 holds p2.SettingsFragment, page 1 j2.SettingsFragment.
        p2.SettingsFragment general = page(activity, 0, p2.SettingsFragment.class);
        assertRowsShown(general.getListView());
        PersistenceStorage storage = general.getSettingsViewModel().getPersistenceStorage();
        SwitchPreference personalized = general.findPreference("key_personalized_server");
        assertTrue("the switch does not show the stored value", personalized.isChecked());
        // One tap turns the switch from on to off; both the stored value and the shown state must
        // follow.
        personalized.performClick();
        assertFalse(storage.getPersonalizedServerStatus());
        assertFalse("the switch does not follow the tap", personalized.isChecked());

        // Always-on under WireGuard: the dialog's positive button opens the system VPN settings.
        storage.setProtocol("WireGuard");
        general.findPreference("key_vpn_always_on").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        // The positive button's intent is checked by its action alone.
        assertEquals("android.net.vpn.SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        // Clear all (after the click guard's half second of wall-clock time): the preferences go, listeners hear of it.
        Thread.sleep(600);
        // The receiver is registered before the click so the broadcast is heard;
        // LocalBroadcastManager delivers through the main looper, hence the idle after confirming.
        List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("action_clear_preference"));
        general.findPreference("preference_clear_all").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one broadcast, with that action, is expected.
        assertEquals(List.of("action_clear_preference"), heard);
        // Only that the stored protocol is no longer WireGuard is checked, not which value
        // replaces it.
        assertNotEquals("WireGuard", storage.getProtocol());
    }

    @Test
    public void freemiumUserGetsTheUpgradeDialog() {
        storeUser(FREEMIUM);
        SettingsActivity activity = open();
        j2.SettingsFragment advanced = page(activity, 1, j2.SettingsFragment.class);
        // For a freemium user the click shows a dialog rather than starting ProtocolActivity.
        advanced.findPreference("preference_protocol").performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textMessage);
        assertEquals(activity.getString(R.string.string_expire_login_again), message.getText().toString());
        // No activity may have been started by the click.
        assertEquals(null, shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static SettingsActivity open() {
        // setup runs create, start, resume and visible.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A second on, as a user's first click comes (the screen's click guards count from the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    static <T extends Fragment> T page(SettingsActivity activity, int position, Class<T> type) {
        // The binding's tag view is the pager, so this selects the page by position.
        activity.getBinding().tag.setCurrentItem(position);
        // Idling lets the pager attach the fragment of the selected page.
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the asked class wins, so the position only makes sure the page is
        // created.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getName() + " on page " + position);
    }
}
