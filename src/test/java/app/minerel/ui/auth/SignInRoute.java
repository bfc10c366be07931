package app.minerel.ui.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsService;

import app.minerel.StartRoute;
import app.minerel.common.di.StorageModule;
import app.minerel.common.model.LoggedInUser;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The sign-in jobs' start: from the launcher, with no stored user, to the sign-in screens. */
abstract class SignInRoute extends StartRoute {

    /**
     * Retrofit hands a call's answer to the main thread only on Android's VM (its Platform reads
     * java.vm.name once, at first use); the sign-in screens' callbacks touch views, as on a device.
     */
    @BeforeClass
    public static void actAsDalvik() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Follows the activities the launcher starts until AuthActivity shows, and returns it. */
    static AuthActivity reachSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startFirebase(app);
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (true) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            if (activity instanceof AuthActivity) {
                return (AuthActivity) activity;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * What a device's merged manifest and google-services values give Firebase, which this build's
     * manifest has not: the libraries' component registrars and a local project (no token here).
     */
    private static void startFirebase(Application app) {
        ServiceInfo discovery = new ServiceInfo();
        discovery.packageName = app.getPackageName();
        discovery.name = ComponentDiscoveryService.class.getName();
        discovery.applicationInfo = app.getApplicationInfo();
        discovery.metaData = new Bundle();
        for (String registrar : new String[] {"FirebaseCommonKtxRegistrar", "datatransport.TransportRegistrar",
                "installations.FirebaseInstallationsRegistrar", "messaging.FirebaseMessagingRegistrar"}) {
            discovery.metaData.putString("com.google.firebase.components:com.google.firebase." + registrar,
                    "com.google.firebase.components.ComponentRegistrar");
        }
        shadowOf(app.getPackageManager()).addOrUpdateService(discovery);
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("local").setApiKey("local").build());
    }

    /** Idles the main looper while the server's answers come in, until done or about 30 s have passed. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** The signed-in user as the app stores it, or null. */
    static LoggedInUser storedUser() {
        return new Gson().fromJson(new StorageModule().encryptedPreferenceStorage(RuntimeEnvironment.getApplication())
                .getString("registered_user", ""), LoggedInUser.class);
    }
}
