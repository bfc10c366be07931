package app.minerel.ui.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;

import app.minerel.StartRoute;
import app.minerel.common.di.StorageModule;
import app.minerel.common.model.LoggedInUser;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The sign-in jobs' start: from the launcher, with no stored user, to the sign-in screens. */
abstract class SignInRoute extends StartRoute {

    /** Follows the activities the launcher starts until AuthActivity shows, and returns it. */
    static AuthActivity reachSignIn() throws Exception {
        return reach(AuthActivity.class);
    }

    /** Idles the main looper while the server's answers come in, until done or about 30 s have passed. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** Makes the device a TV (the UI mode that DeviceUtil.isAndroidTVDevice reads). */
    static void onTv() {
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /** The signed-in user as the app stores it, or null. */
    static LoggedInUser storedUser() {
        return new Gson().fromJson(new StorageModule().encryptedPreferenceStorage(RuntimeEnvironment.getApplication())
                .getString("registered_user", ""), LoggedInUser.class);
    }
}
