/*
 * Shared setup and driving helpers for dashboard tests that run under Robolectric with the real
 * SDK. storeUser and reachDashboard put a consenting user and a protocol into the preference
 * stores. device supplies the network state and a bound engine service, and StartRoute's reach
 * walks to the dashboard. After that, tapConnect, await and tapNotificationDisconnect play the
 * system's part. They idle the main looper and build the services and dialling activities the app
 * asked to start. Services are kept in the running map, so later start commands reach the same
 * instance.
 */
package app.minerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.minerel.common.di.StorageModule;
import app.minerel.common.storage.PersistenceStorage;
import app.minerel.common.storage.Storage;
import app.minerel.ui.auth.AuthActivity;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ConnectionTestBase;
import com.lorrovia.sdk.android.DisconnectVPN;
import com.lorrovia.sdk.android.LaunchIkevVpn;
import com.lorrovia.sdk.android.common.NotificationHelper;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.OpenVPNService;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The dashboard jobs' start: a stored premium user who has given consent, from the launcher to the dashboard. */
public abstract class DashboardRoute extends StartRoute {

    /**
     * A paid, active user with VPN credentials and a profile. client_type and status appear both
     * at the top level and inside profileData, and reachDashboard always stores this user.
     */
    protected static final String PREMIUM_USER = "{\"uuid\":\"0b6a4c8e-1f59-4d2a-9c3e-5e1a0f7b2d11\",\"method\":\"email\","
            + "\"email\":\"paid.user@example.com\",\"client_type\":\"paid\",\"status\":\"active\",\"isMigrated\":false,"
            + "\"expiryReason\":\"\",\"billingCycle\":\"monthly\",\"paymentGateway\":\"playstore\","
            + "\"vpnCredentials\":{\"username\":\"vpnpaid1\",\"password\":\"vpn-paid-secret\"},"
            + "\"profileData\":{\"email\":\"paid.user@example.com\",\"client_type\":\"paid\",\"status\":\"active\"}}";

    /** Stores the user, the consent as UserManager.setUserConsentStatus does, and a chosen protocol. */
    protected static void storeUser(String json, boolean consented) {
        // The user record is saved through StartRoute first; consent and protocol are then written
        // to the persistence store.
        StartRoute.storeUser(json);
        Context context = RuntimeEnvironment.getApplication();
        // A fresh StorageModule builds the preference stores through the module's own provider
        // methods, so values written here land where the app's stores read them.
        Storage encrypted = new StorageModule().encryptedPreferenceStorage(context);
        PersistenceStorage persistence = new StorageModule().persistencePreferenceStorage(context, new Gson(), encrypted);
        persistence.setConsentStatus(consented);
        // the protocol the user chose in the protocol settings (ProtocolViewModel.setProtocol)
        persistence.setProtocol("UDP");
    }

    protected static DashboardActivity reachDashboard() throws Exception {
        // Defaults to UDP, the same protocol that storeUser writes, so the stored protocol stays
        // UDP.
        return reachDashboard("UDP");
    }

    /** reachDashboard with the protocol that the sign-in stored (UserManager.loginUser: Automatic for a paid user). */
    protected static DashboardActivity reachDashboard(String protocol) throws Exception {
        storeUser(PREMIUM_USER, true);
        Context context = RuntimeEnvironment.getApplication();
        Storage encrypted = new StorageModule().encryptedPreferenceStorage(context);
        // This must run after storeUser, which always writes UDP. Here the given protocol
        // overwrites it, so swapping the two calls would lose the argument.
        new StorageModule().persistencePreferenceStorage(context, new Gson(), encrypted).setProtocol(protocol);
        // device runs before reach, so the network state and the engine service are in place when
        // the dashboard starts.
        device();
        return reach(DashboardActivity.class);
    }

    /**
     * From the start with no stored user: the dashboard sends the user to the sign-in screens,
     * where Back continues as guest (a freemium user); the sign-in screens close onto the dashboard.
     */
    protected static DashboardActivity reachDashboardAsGuest() throws Exception {
        device();
        DashboardActivity dashboard = reach(DashboardActivity.class);
        Intent next;
        // The loop has no body because its condition takes each intent off the queue. It skips
        // intents without a component or for other activities and stops at the first one naming
        // AuthActivity.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && (next.getComponent() == null || !AuthActivity.class.getName().equals(next.getComponent().getClassName()))) {
            // the notification permission request
        }
        // Building the sign-in activity from the captured intent keeps the extras the dashboard
        // put on it.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        // Dispatching through OnBackPressedDispatcher runs the callbacks the activity registered,
        // as a real Back press would.
        auth.getOnBackPressedDispatcher().onBackPressed();
        // await also runs started services while it waits, and it fails the route after about 30 s
        // if the sign-in never finishes.
        if (!await(auth::isFinishing)) {
            throw new AssertionError("the guest sign-in does not finish");
        }
        return dashboard;
    }

    /**
     * Service instances by class, shared by device and runStartedServices so that repeated start
     * commands reach one instance. The map is static, so device clears it at the start of each
     * route.
     */
    private static final Map<Class<?>, Service> running = new HashMap<>();

    /**
     * What the device gives the VPN: a validated Wi-Fi network, the VPN permission granted, and the
     * OpenVPN engine's service that the SDK binds (the IKEv2 one is StartRoute's).
     */
    private static void device() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectionTestBase.onValidatedWifi();
        // Clearing first drops services built for an earlier test, whose state would otherwise
        // carry over into this one.
        running.clear();
        // One OpenVPNService instance is created first, so the same object answers both the
        // shadow's bind lookup and the direct callback below.
        Service openVpn = Robolectric.buildService(OpenVPNService.class).create().get();
        running.put(OpenVPNService.class, openVpn);
        Intent openVpnIntent = new Intent(app, OpenVPNService.class).setAction("de.blinkt.openvpn.START_SERVICE");
        // Registers the binder the application shadow hands back when the app binds with an intent
        // equal to this one, action included.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(openVpnIntent, openVpnIntent.getComponent(), openVpn.onBind(openVpnIntent));
        // App.onCreate bound the engine's service before it ran here: the system now connects it.
        try {
            // The SDK's bind happened before this binder existed. Its ServiceConnection is
            // therefore read from AtomManager's private mConnection field and told of the
            // connection directly.
            java.lang.reflect.Field connection = AtomManager.class.getDeclaredField("mConnection");
            connection.setAccessible(true);
            ((android.content.ServiceConnection) connection.get(AtomManager.getInstance()))
                    .onServiceConnected(openVpnIntent.getComponent(), openVpn.onBind(openVpnIntent));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * As the system does: runs each service that was started (the SDK's and the engines'), and
     * starts the engines' dialling activities (OpenVPN's, the SDK's IKEv2 one) when the SDK asks for them.
     */
    @SuppressWarnings("unchecked")
    protected static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Peeking leaves the intent queued. It is taken with getNextStartedActivity only when it
        // names a dialling activity, so unrelated starts stay visible to the test.
        Intent next = shadowOf(app).peekNextStartedActivity();
        // Only the head of the queue is checked, so at most one dialling activity is built per
        // call; another one waits for the next call.
        if (next != null && next.getComponent() != null && LaunchVPN.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(LaunchVPN.class, shadowOf(app).getNextStartedActivity()).setup();
        } else if (next != null && next.getComponent() != null && LaunchIkevVpn.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(LaunchIkevVpn.class, shadowOf(app).getNextStartedActivity()).setup();
        }
        Intent started;
        // Drains every queued service start, including any that a service started during this
        // loop, because the queue is asked again each round.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<?> type = Class.forName(started.getComponent().getClassName());
                // computeIfAbsent reuses a running instance, such as the engine service from
                // device, so only the first start of a class creates one. Every command is passed
                // flags 0 and start id 1.
                running.computeIfAbsent(type, c -> Robolectric.buildService((Class<Service>) c).create().get())
                        .onStartCommand(started, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the home screen's connect button as the user sees it (shown with a size on a readable
     * screen, and enabled) and waits for the connecting state: first the main looper alone in short
     * steps, so that the state is seen before the engine's service runs (the connecting screen
     * stays until the next await), then as await does.
     */
    protected static boolean tapConnect(HomeFragment home) throws InterruptedException {
        // Idling first applies any pending layout and state updates before the button is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View button = home.getBinding().buttonBackground;
        // Fails when the button is not shown with a size on a readable screen, which performClick
        // alone would never check.
        Screens.assertReadable(home.requireActivity().getWindow().getDecorView(), button);
        if (!button.isEnabled()) {
            throw new AssertionError("the connect button does not take a tap");
        }
        button.performClick();
        // CONNECTING, read as a string from the home view model, is the only state that ends the
        // wait.
        BooleanSupplier connecting = () -> "CONNECTING".equals(home.getViewModel().getVpnStatus());
        // Runs up to 300 rounds of 10 ms of looper time plus 10 ms of sleep (about 3 s) without
        // running services. This lets the test see the connecting state before the engine's
        // service can replace it.
        for (int i = 0; i < 300 && !connecting.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // If the fast loop already saw CONNECTING, await returns at once; otherwise it waits up to
        // about 30 s more while running services.
        return await(connecting);
    }

    /**
     * Taps the connected notification's Disconnect (the SDK's status notification, routed by the
     * protocol last dialled), as the system does: an activity or a service of the SDK or the engine.
     */
    protected static void tapNotificationDisconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The notification is built here from the SDK's current configuration with status
        // CONNECTED, so no notification needs to be shown. Its first action is taken as
        // Disconnect.
        AtomConfiguration configuration = AtomManager.getInstance().getAtomConfiguration();
        Notification connected = NotificationHelper.INSTANCE.buildStatusNotification(app,
                configuration.getAtomNotification(), "CONNECTED", 0L, null, configuration.isVPNPauseEnabled());
        // Sending the PendingIntent only records the start in the application shadow. An activity
        // start is built below, while a service start waits for runStartedServices.
        connected.actions[0].actionIntent.send();
        Intent next = shadowOf(app).peekNextStartedActivity();
        if (next != null && next.getComponent() != null && DisconnectVPN.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(DisconnectVPN.class, shadowOf(app).getNextStartedActivity()).setup();
        }
    }

    /** The home fragment shown in the dashboard's host. */
    protected static HomeFragment home(DashboardActivity activity) {
        // Any fragment other than HomeFragment, or none at all, under the host id fails the test
        // and names what was found.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_dashboard);
        if (host instanceof HomeFragment) {
            return (HomeFragment) host;
        }
        throw new AssertionError("no home fragment: " + host);
    }

    /** Idles the main looper while background work and the server's answers come in, until done or about 30 s have passed. */
    protected static boolean await(BooleanSupplier done) throws InterruptedException {
        // Each round gives 100 ms of looper time, runs the started services and sleeps 100 ms, so
        // after 300 rounds both the looper clock and the wall clock have advanced about 30 s.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Services are run every round because the app's work may start new ones at any
            // moment, and a service that was never run never reports back.
            runStartedServices();
            Thread.sleep(100);
        }
        // The condition is checked once more, so a state that turned true during the final sleep
        // still counts.
        return done.getAsBoolean();
    }

    /** Lets the looper run frame by frame, drawing the window as the screen would. */
    protected static void frames(DashboardActivity dashboard, int count) {
        for (int frame = 0; frame < count; frame++) {
            // Steps of 16 ms approximate one frame at 60 Hz.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drawing the decor view runs every view's draw pass each frame, which nothing does
            // without a real screen; the 1×1 bitmap keeps the canvas tiny.
            dashboard.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    /** The shown view whose child text is title (a drawer entry), or null. */
    protected static View row(View view, String title) {
        // Only shown groups are searched, so entries of a closed drawer or a hidden branch never
        // match.
        if (view instanceof ViewGroup && view.isShown()) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // contentEquals compares the title against the view's CharSequence directly, so
                // styled text matches as well.
                if (child instanceof TextView && title.contentEquals(((TextView) child).getText())) {
                    // The parent group is returned rather than the TextView, so a click lands on
                    // the whole entry.
                    return group;
                }
                // The search is depth-first, so the first matching entry in child order wins.
                View found = row(child, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
