/*
 * Drives the browser login inside Robolectric. The onboarding title's click launches
 * WebViewActivity for a result, and the test builds that activity from the captured intent and
 * checks the URL it loaded. It then logs in over HTTP with signInOnPage and feeds the redirect's
 * Location to the web view client, as if the page had navigated there. It hands the web activity's
 * result back to AuthActivity and polls until the signed-in user and the VPN credentials are
 * stored.
 */
package app.minerel.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.minerel.R;
import app.minerel.Screens;
import app.minerel.common.model.LoggedInUser;
import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;
import app.minerel.ui.webview.WebViewActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Web login: the onboarding title opens the login page in WebViewActivity; the user signs in at the
 * sign-in stand-in's page, which sends the browser to the app's callback with a code; the web view
 * hands the code back, the app exchanges it for tokens and stores the user (the guest chain follows).
 */
@RunWith(RobolectricTestRunner.class)
public class WebSignInTest extends SignInRoute {

    @Test
    public void webLoginExchangesTheCodeAndStoresTheUser() throws Exception {
        AuthActivity auth = reachSignIn();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the onboarding screen's permission request
        }
        // The onboarding fragment is the nav host's primary navigation fragment, reached through
        // the host's child fragment manager.
        UserOnBoardingFragment onboarding = (UserOnBoardingFragment) auth.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.assertReadable(auth.getWindow().getDecorView(), onboarding.getBinding().titleText);
        onboarding.getBinding().titleText.performClick();
        // The title click must start the activity for a result. Otherwise
        // getNextStartedActivityForResult has nothing to return and the test fails here.
        Intent opened = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records the intent, so the activity is built from it to run its own
        // setup and load the page.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        WebView view = web.getBinding().webView;
        // The shadow records only the last URL handed to the view, and no page is fetched inside
        // it.
        assertEquals(auth.getString(R.string.login_url), shadowOf(view).getLastLoadedUrl());

        // The user signs in on the page; it redirects to the app's callback.
        Uri callback = signInOnPage("username=paid.user%40example.com&password=paid-pass-1");
        // Returning true means the client intercepted the callback instead of loading it. The
        // finishing check then confirms the activity ended with a result.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request(callback)));
        assertTrue(web.isFinishing());

        ShadowActivity result = shadowOf(web);
        // The result is delivered against the same intent, so AuthActivity treats it as the answer
        // to its own request.
        shadowOf(auth).receiveResult(opened, result.getResultCode(), result.getResultIntent());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // Storing follows network calls, so each stage is polled in turn: first the user, then the
        // VPN password.
        assertTrue("no user is stored", await(() -> storedUser() != null));
        assertTrue("the VPN account is not stored", await(() -> !storedUser().getVpnCredentials().getPassword().isEmpty()));
        // the user who signed in on the page, with that user's VPN account (not the device's guest)
        LoggedInUser user = storedUser();
        assertEquals("paid.user@example.com", user.getEmail());
        assertEquals("vpnpaid1", user.getVpnCredentials().getUsername());
        assertEquals("vpn-paid-secret", user.getVpnCredentials().getPassword());
    }

    /**
     * Builds a minimal main-frame GET request, marked as a redirect with no headers, around the
     * callback URI. This is enough to call the request-taking overload of
     * shouldOverrideUrlLoading.
     */
    private static WebResourceRequest request(Uri url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
