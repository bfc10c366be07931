package app.minerel;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsService;

import app.minerel.common.di.StorageModule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
    private static final int MAX_SCREENS = 6;

    private static LocalServer server;

    @BeforeClass
    public static void startStandIns() throws Exception {
        AndroidKeyStoreStandIn.install();
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopStandIns() {
        server.stop();
    }

    /** Stores a signed-in user (LoggedInUser JSON) where the app's UserManager reads it. */
    static void storeUser(String json) {
        Context context = RuntimeEnvironment.getApplication();
        new StorageModule().encryptedPreferenceStorage(context).setString("registered_user", json);
    }

    /** Starts the launcher and follows the activities started from it, adding each screen's lines. */
    static List<String> start(List<String> lines) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        lines.add("application: " + app.getClass().getName());
        // No browser is installed here, so binding to a Custom Tabs service fails as on such a device.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", intent);
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            if (intent.getComponent() == null) {
                lines.add("leaves the app: " + intent); // an implicit intent (a browser, a system screen)
                break;
            }
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            Screens.describe(activity).forEach(lines::add);
            String png = "target/start-" + n + "-" + activity.getClass().getSimpleName() + ".png";
            lines.add("  png: " + Screens.write(activity.getWindow().getDecorView(), png));
            shadowOf(Looper.getMainLooper()).idleFor(WAIT);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return lines;
    }

    /** The activities that the start shows, in order (class names). */
    static List<String> screens() throws Exception {
        List<String> screens = new ArrayList<>();
        for (String line : start(new ArrayList<>())) {
            if (line.startsWith("screen: ")) {
                screens.add(line.substring("screen: ".length()));
            }
        }
        return screens;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " (started by " + intent + ") is not in the build yet", e);
        }
    }
}
