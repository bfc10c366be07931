package app.minerel;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.UiModeManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import androidx.browser.customtabs.CustomTabsService;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.data.authenticate.oauth.AccessTokenLocalDataSource;
import app.minerel.common.di.CoreDataModule;
import app.minerel.common.di.StorageModule;
import app.minerel.common.model.AccessToken;
import app.minerel.common.model.BuildApi;
import app.minerel.common.model.ExpirableKt;
import app.minerel.common.model.LoggedInUser;
import app.minerel.common.storage.Storage;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.strongswan.android.logic.VpnStateService;

import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.server.LocalServer;

/**
 * The start (host only, no app logic): with the settings of stubs/settings.properties (surefire
 * loads them), the keystore stand-in and the local replacement server in place, Robolectric builds
 * the manifest's application (App), starts the manifest's launcher activity and follows each
 * activity it starts. The start runner and the route tests share it.
 */
public abstract class StartRoute {
    /** How long each screen is given to start the next one (the splash waits at most 2 s). */
    private static final Duration WAIT = Duration.ofSeconds(5);
    /**
     * Caps the screens followed, so two activities that keep starting each other end the loop
     * instead of hanging.
     */
    private static final int MAX_SCREENS = 6;

    /**
     * Shared by every test of a class: created in startStandIns, stopped in stopStandIns and read
     * through server().
     */
    private static LocalServer server;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Retrofit hands a call's answer to the main thread only on Android's VM (its Platform reads
        // java.vm.name once, at first use); the screens' callbacks touch views, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // Must be in place before the encrypted preference storage used by storeUser and the app
        // needs a key.
        AndroidKeyStoreStandIn.install();
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopStandIns() {
        server.stop();
    }

    /**
     * What a device gives the app beside its manifest: no browser is installed here, so binding to a
     * Custom Tabs service fails; the manifest's content providers are created, which Robolectric leaves to the test;
     * the IKEv2 engine's state service, which the home screen binds, answers its binding.
     */
    @Before
    public void startHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to the Custom Tabs action then fails, as it does on a device with no browser.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        // The service is built through Robolectric's lifecycle, and its binder from onBind is
        // given to the shadow, so binding to that intent connects to this instance.
        Service ikev = Robolectric.buildService(VpnStateService.class).create().get();
        Intent ikevIntent = new Intent(app, VpnStateService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ikevIntent, ikevIntent.getComponent(), ikev.onBind(ikevIntent));
        // GET_PROVIDERS lists the manifest's providers. Each is loaded by class name and attached
        // under its authority; a class that cannot be loaded fails the setup.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** The local replacement server the app talks to. */
    protected static LocalServer server() {
        return server;
    }

    /** Makes the device a TV (the UI mode that DeviceUtil.isAndroidTVDevice reads). */
    protected static void onTv() {
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /**
     * Stores a signed-in user (LoggedInUser JSON) where the app's UserManager reads it, and the
     * tokens of its sign-in (of its email; a guest's without one) as AccessTokenRepository stores them.
     */
    protected static void storeUser(String json) {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the app's own StorageModule factory, so the value lands in the same encrypted
        // storage the app reads under "registered_user".
        Storage storage = new StorageModule().encryptedPreferenceStorage(context);
        storage.setString("registered_user", json);
        // The email is parsed from the same JSON. A null or empty email signs in as "guest-" plus
        // the device id instead.
        String email = new Gson().fromJson(json, LoggedInUser.class).getEmail();
        // The local server answers the sign-in with token JSON, which is parsed as the app's
        // AccessToken.
        AccessToken token = new Gson().fromJson(server.signIn(email == null || email.isEmpty() ? "guest-" + BuildApi.DEVICE_ID : email), AccessToken.class);
        AccessTokenLocalDataSource tokens = new AccessTokenLocalDataSource(storage, new CoreDataModule().gson());
        // Each token is wrapped with its own lifetime, the access token with expiresIn and the
        // refresh token with the refresh expiry. Both are saved through the app's data source, so
        // the stored format is the app's.
        tokens.saveAccessToken(ExpirableKt.expireAt(token, token.getExpiresIn()));
        tokens.saveRefreshToken(ExpirableKt.expireAt(token, token.getRefreshExpiry()));
    }

    /** Starts the launcher and follows the activities started from it, adding each screen's lines. */
    static List<String> start(List<String> lines) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first line names the application class Robolectric built, before any screen lines.
        lines.add("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", intent);
        // Stops when no further activity was started, after MAX_SCREENS screens, or when an intent
        // without a component leaves the app. n numbers the screenshots, e.g.
        // "target/start-1-SplashActivity.png".
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            if (intent.getComponent() == null) {
                lines.add("leaves the app: " + intent); // an implicit intent (a browser, a system screen)
                break;
            }
            // setup drives the activity through create, start and resume until it is visible, so
            // its views are laid out before they are described.
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            Screens.describe(activity).forEach(lines::add);
            String png = "target/start-" + n + "-" + activity.getClass().getSimpleName() + ".png";
            lines.add("  png: " + Screens.write(activity.getWindow().getDecorView(), png));
            // Advances the main looper clock by 5 s, enough to run the splash's delayed step of at
            // most 2 s.
            shadowOf(Looper.getMainLooper()).idleFor(WAIT);
            // Returns the activity the screen started while idling, or null when it started none,
            // which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return lines;
    }

    /** Follows the activities the launcher starts until one of the given type shows, and returns it. */
    protected static <T extends Activity> T reach(Class<T> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Returns the first built activity of the wanted type, otherwise idles and follows the
        // next started one. A route that stops early fails with the type's name; one that runs
        // past six screens throws.
        for (int n = 1; n <= MAX_SCREENS; n++) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            if (type.isInstance(activity)) {
                return type.cast(activity);
            }
            shadowOf(Looper.getMainLooper()).idleFor(WAIT);
            intent = shadowOf(app).getNextStartedActivity();
            assertNotNull("the start stops before " + type.getName(), intent);
        }
        throw new AssertionError("the start does not reach " + type.getName());
    }

    /** The activities that the start shows, in order (class names). */
    static List<String> screens() throws Exception {
        List<String> screens = new ArrayList<>();
        // Only lines with the "screen: " prefix are kept, with the prefix cut off; png and other
        // lines are dropped.
        for (String line : start(new ArrayList<>())) {
            if (line.startsWith("screen: ")) {
                screens.add(line.substring("screen: ".length()));
            }
        }
        return screens;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        // Needs an explicit component. A missing class becomes an AssertionError naming the class
        // and the intent that started it.
        String name = intent.getComponent().getClassName();
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " (started by " + intent + ") is not in the build yet", e);
        }
    }

    /** The control is shown after layout, with a size (a finger or a remote's focus reaches it). */
    protected static void assertShown(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // isShown also needs every ancestor to be visible and attached to a window, and a zero
        // width or height fails too, as a control never measured would.
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** Lays the list out: each of its rows is laid out and shown (a row as tall as the list leaves the others out). */
    protected static void assertRowsShown(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Every adapter item must have an attached child at once, so rows that would only appear
        // by scrolling fail. The message gives the list's height and the first row's height to
        // show why, and an empty adapter passes with zero children.
        assertEquals("rows laid out in " + list.getHeight() + " px, the first " + (list.getChildCount() > 0 ? list.getChildAt(0).getHeight() : 0) + " px tall", list.getAdapter().getItemCount(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertTrue("row " + i + " is not shown", row.isShown() && row.getHeight() > 0);
        }
    }
}
