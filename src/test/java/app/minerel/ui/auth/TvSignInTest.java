/*
 * Drives the TV flow under the television qualifier. After reaching sign-in, the test drains
 * pending started-activity intents, pages the onboarding to its third page and opens the TV login
 * destination. It waits for the six-digit code and the QR image, then cycles the activity through
 * pause and resume. Next it posts the login form with that code straight to the server. Finally it
 * polls until the app has stored the user, finished the sign-in activity and started the
 * dashboard.
 */
package app.minerel.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import app.minerel.R;
import app.minerel.Screens;
import app.minerel.ui.dashboard.DashboardActivity;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * TV login: from the start, the onboarding's cards step to its last page, whose action opens the TV
 * sign-in screen; it shows the sign-in link with its QR and the one-time code; the user leaves the
 * screen and comes back; once the code is entered on the sign-in stand-in's page, the status poll
 * takes the tokens, stores the user and opens the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television") // a TV's resources: the layout-television screens and their bindings
public class TvSignInTest extends SignInRoute {

    @Test
    public void otpEnteredOnTheWebLogsTheTvIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onTv();
        AuthActivity auth = reachSignIn();
        // The empty loop drains Robolectric's queue of started intents, so that later
        // getNextStartedActivity calls see only what the flow itself starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the onboarding screen's permission request
        }
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(auth.getWindow().getDecorView(), auth.findViewById(R.id.first_card), auth.findViewById(R.id.action_button));
        // Two taps on the first card move the pager from page 0 to page 2, which the next
        // assertion confirms before the action button is used.
        auth.findViewById(R.id.first_card).performClick();
        auth.findViewById(R.id.first_card).performClick();
        assertEquals(2, ((ViewPager2) auth.findViewById(R.id.pager)).getCurrentItem());
        auth.findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The nav graph must now sit at br_tv_login, because the views looked up next belong to
        // that destination.
        assertEquals(R.id.br_tv_login, Navigation.findNavController(auth, R.id.nav_host_fragment).getCurrentDestination().getId());
        TextView otp = auth.findViewById(R.id.tv_user_otp);
        // The code comes from the server, so the text is polled until it is exactly six digits. A
        // partial or placeholder text keeps the loop waiting.
        assertTrue("no code is shown", await(() -> otp.getText().toString().matches("\\d{6}")));
        TextView link = auth.findViewById(R.id.tv_user_code);
        assertTrue(link.getText().toString(), link.getText().toString().endsWith("/login?realm=ExampleRealm&device_type=android"));
        ImageView qr = auth.findViewById(R.id.img_hex);
        // The QR drawable may be set after the code appears, so it is polled separately rather
        // than assumed.
        assertTrue("no QR is shown", await(() -> qr.getDrawable() != null));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(auth.getWindow().getDecorView());
        // The user leaves the TV screen and comes back to it before entering the code.
        Instrumentation tv = InstrumentationRegistry.getInstrumentation();
        // The full pause, stop, restart, start, resume sequence leaves the screen and returns to
        // it. The later poll must still work after this for the final assertions to pass.
        tv.callActivityOnPause(auth);
        tv.callActivityOnStop(auth);
        tv.callActivityOnRestart(auth);
        tv.callActivityOnStart(auth);
        tv.callActivityOnResume(auth);

        // The user signs in on another device with the code shown on the TV.
        String form = "username=paid.user%40example.com&password=paid-pass-1&otp_code=" + otp.getText();
        // Unlike signInOnPage, no redirect_uri is sent. The otp_code field carries the code read
        // from the TV screen, and only a 200 reply is required.
        HttpResponse<String> page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                        URI.create(System.getProperty("app.minerel.tvLoginBaseUrl") + "login"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, page.statusCode());

        // Both conditions must hold together: the user is stored and the sign-in activity is
        // closing.
        assertTrue("the poll does not log in", await(() -> storedUser() != null && auth.isFinishing()));
        // The next started intent must be the dashboard. This holds only because the queue was
        // drained earlier.
        assertEquals(DashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the user who signed in, with that user's VPN account
        assertTrue("the VPN account is not stored", await(() -> !storedUser().getVpnCredentials().getPassword().isEmpty()));
        assertEquals("paid.user@example.com", storedUser().getEmail());
        assertEquals("vpnpaid1", storedUser().getVpnCredentials().getUsername());
    }
}
