/*
 * Shared helpers for the sign-in tests, built on StartRoute. reachSignIn drives the launch until
 * AuthActivity appears. await pumps the Robolectric main looper while replies from a real server
 * arrive. storedUser reads back the user the app persisted. signInOnPage posts a login form over
 * HTTP to the base URL held in a system property and returns where the server redirects. Tests
 * usually call reachSignIn first, act, then poll with await on storedUser or on the activity's
 * state.
 */
package app.minerel.ui.auth;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import app.minerel.StartRoute;
import app.minerel.common.di.StorageModule;
import app.minerel.common.model.LoggedInUser;

import com.google.gson.Gson;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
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
        // Each pass advances the looper's clock by 100 ms and also sleeps 100 ms of real time,
        // because the server's replies are handled outside the looper. 300 passes give the roughly
        // 30 s bound. The final check lets a condition that turns true on the last pass still
        // count.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** The signed-in user as the app stores it, or null. */
    static LoggedInUser storedUser() {
        // When the key is absent the default is an empty string, and Gson returns null for empty
        // input, so callers see null when no user is stored.
        return new Gson().fromJson(new StorageModule().encryptedPreferenceStorage(RuntimeEnvironment.getApplication())
                .getString("registered_user", ""), LoggedInUser.class);
    }

    /** Signs in on the sign-in stand-in's login page as a user does; the page's redirect to the app's callback. */
    static Uri signInOnPage(String form) throws Exception {
        // The app's callback is appended as redirect_uri, URL-encoded, so the server redirects
        // there. The caller's form must already be encoded, as the tests pass it.
        HttpResponse<String> page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                        URI.create(System.getProperty("app.minerel.tvLoginBaseUrl") + "login"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form + "&redirect_uri="
                        + URLEncoder.encode("oemb2b://minerel/callback", StandardCharsets.UTF_8))).build(),
                HttpResponse.BodyHandlers.ofString());
        // HttpClient does not follow redirects by default, so the Location header is read from the
        // redirect reply itself. orElseThrow fails the test if the server sent no such header.
        return Uri.parse(page.headers().firstValue("Location").orElseThrow());
    }
}
