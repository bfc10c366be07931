package app.minerel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.server.LocalServer;

/**
 * The start (host only, no app logic): with the settings of stubs/settings.properties (surefire
 * loads them), the keystore stand-in and the local replacement server in place, Robolectric builds
 * the application, starts the manifest's launcher activity and follows each activity it starts.
 * Each screen is printed (activity, visible texts, fields, buttons) and drawn to
 * target/start-N-Activity.png.
 *   mvn -q test -Dtest=AppRunner
 * A plain `mvn test` doesn't run it (its name doesn't end in Test).
 * The application is android.app.Application until App (the manifest's) is in the build.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class AppRunner {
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

    @Test
    public void run() throws Exception {
        start(new ArrayList<String>() {
            @Override
            public boolean add(String line) {
                System.out.println(line);
                return super.add(line);
            }
        });
    }

    /** Starts the launcher and follows the activities started from it, adding each screen's lines. */
    static List<String> start(List<String> lines) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        lines.add("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", intent);
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            Screens.describe(activity).forEach(lines::add);
            String png = "target/start-" + n + "-" + activity.getClass().getSimpleName() + ".png";
            lines.add("  png: " + Screens.write(activity.getWindow().getDecorView(), png));
            shadowOf(Looper.getMainLooper()).idleFor(WAIT);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return lines;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " (started by " + intent + ") is not in the build yet", e);
        }
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppRunner.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
