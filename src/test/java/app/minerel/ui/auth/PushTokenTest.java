/*
 * Installs a default uncaught-exception handler that collects throwables, then runs the guest
 * sign-in by pressing Back. It checks three things: Firebase Messaging's token task completed
 * without success, a RuntimeExecutionException reached the handler, and the server holds no device
 * token. The earlier handler is restored in finally, so later tests in the same JVM get it back
 * even when an assertion fails.
 */
package app.minerel.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Register the push token: the guest sign-in registers the user (OnboardingViewModel) and asks
 * Firebase Messaging for the token (PushNotificationMessaging.registerPushToken). No Firebase
 * server is reachable here (the local project values carry no API key it accepts), so the token
 * task fails; the listener's coroutine reads its result unchecked (RegisterPushTokenCoroutine),
 * which throws on the IO dispatcher, uncaught: no token reaches the server. On a device the
 * default handler would end the app there; the JVM's prints it and the test goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest extends SignInRoute {

    @Test
    public void failedTokenTaskIsReadUncheckedAndNothingIsUploaded() throws Exception {
        // A CopyOnWriteArrayList, because the handler adds to it from background threads while the
        // test thread streams it.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            AuthActivity auth = reachSignIn();
            auth.getOnBackPressedDispatcher().onBackPressed();
            assertTrue("the guest sign-in does not finish", await(auth::isFinishing));
            assertEquals("freemium", storedUser().getClientType());

            Task<String> token = FirebaseMessaging.getInstance().getToken(); // the request the sign-in made
            assertTrue("Firebase Messaging does not answer", await(token::isComplete));
            // Only the task's completion and success are read here, not its result, so this line
            // throws nothing itself.
            assertFalse(token.isSuccessful());
            // The message includes every throwable collected, so a failure shows what reached the
            // handler instead.
            assertTrue("the token's result is not read: " + uncaught,
                    await(() -> uncaught.stream().anyMatch(e -> e instanceof RuntimeExecutionException)));
            // An empty map of device tokens means no registration call reached the server.
            assertEquals(Collections.emptyMap(), server().deviceTokens());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
