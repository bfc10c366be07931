/*
 * Covers two purchase paths on the auth screens. In the first, a stored guest logs in as an
 * account without a subscription and waits for the plans destination and the server's plans. It
 * dismisses the billing error, picks a plan, follows the web sign-up intent and feeds back a
 * result carrying a code from the test server's sign-in page. In the second, purchase registration
 * is called directly on an InAppPurchaseViewModel twice: before and after the test server knows
 * the purchase token. The stored user is checked after each call.
 */
package app.minerel.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.R;
import app.minerel.Screens;
import app.minerel.common.di.StorageModule;
import app.minerel.common.model.DeepLinkData;
import app.minerel.common.model.LoggedInUser;
import app.minerel.common.storage.Storage;
import app.minerel.common.model.StorePlan;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel;
import app.minerel.ui.auth.signup.inapppurchase.LoggedInResult;
import app.minerel.ui.auth.signup.inapppurchase.RegisterPurchaseContinuation;
import app.minerel.ui.webview.WebViewActivity;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plans and purchase: a guest signs in with an account that has no subscription and lands on the
 * plans screen, which loads the replacement's plans and asks Play Billing (its real library, no
 * Play Store here) for their details; billing answers unavailable and the screen's error dialog
 * shows. Registering a purchase is the test's own call with a purchase it builds.
 */
@RunWith(RobolectricTestRunner.class)
public class PlansTest extends SignInRoute {

    /**
     * Stored before the activity starts, so the screens find a signed-in guest; the last
     * assertions expect its freemium type to survive the whole flow.
     */
    private static final String GUEST = "{\"uuid\":\"u-2\",\"method\":\"freemium\",\"email\":\"\","
            + "\"client_type\":\"freemium\",\"status\":\"active\",\"expiryReason\":\"not found\",\"billingCycle\":\"not found\",\"paymentGateway\":\"not found\"}"; // as the app stores it

    @Test
    public void guestReachesPlansAndBillingIsUnavailable() throws Exception {
        storeUser(GUEST);
        AuthActivity auth = reachSignIn();
        // Empties the started-activity queue, so the intent read after the buy click is the web
        // sign-up's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the onboarding screen's permission request
        }
        NavController nav = Navigation.findNavController(auth, R.id.nav_host_fragment);
        nav.navigate(R.id.action_to_loginFragment);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) auth.findViewById(R.id.auth_username)).setText("unpaid.user@example.com");
        ((EditText) auth.findViewById(R.id.auth_password)).setText("unpaid-pass-1");
        auth.findViewById(R.id.button_sign_in).performClick();

        // The unpaid login ends on br_console, the plans destination, only after its answer, hence
        // the wait on the nav destination.
        assertTrue("no plans screen", await(() -> nav.getCurrentDestination().getId() == R.id.br_console));
        assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof InAppPurchaseFragment);
        // getStorePlans is companion state, shared by every InAppPurchaseViewModel, so it is read
        // without the fragment's instance.
        assertTrue("no plans from the server", await(() -> !InAppPurchaseViewModel.Companion.getStorePlans().isEmpty()));
        assertEquals("minerel.premium.monthly", InAppPurchaseViewModel.Companion.getStorePlans().get(0).getSkuPlayStore());
        // The list shows the server's plans, each card with its plan's name.
        RecyclerView plans = auth.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null until the row is laid out, which makes the
        // pattern fail, so the wait keeps polling until the first card shows its name.
        assertTrue("the plans are not listed", await(() -> plans.findViewHolderForAdapterPosition(0) instanceof store.StorePlanAdapter.PlanViewHolder row
                && row.getBinding().nameText.getText().toString().contains("Premium Monthly")));
        // The adapter holds exactly the two server plans, in the server's order.
        assertEquals(java.util.List.of("Premium Monthly", "Premium Yearly"),
                ((store.StorePlanAdapter) plans.getAdapter()).getPlans().stream().map(StorePlan::getName).toList());

        assertTrue("no billing error shown", await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // The dialog's title is the app's generic API error title, whatever the billing failure
        // was.
        assertEquals(auth.getString(R.string.api_error_title),
                ((TextView) error.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        error.dismiss();

        // Buy: the guest picks a plan and is sent to the web sign-up first, the plan kept for after it.
        RecyclerView list = auth.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(auth.getWindow().getDecorView(), list.findViewHolderForAdapterPosition(0).itemView, auth.findViewById(R.id.action_button));
        // Clicking the first card selects it, and the action button then starts the purchase,
        // which for a guest opens the web sign-up.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        auth.findViewById(R.id.action_button).performClick();
        Intent signUp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), signUp.getComponent().getClassName());
        assertTrue(signUp.getStringExtra("web_view_uri").contains("/registrations?"));
        // The chosen plan is kept under "inapp-c" in encrypted storage; startsWith("{") shows a
        // JSON object was written, not the "" default.
        assertTrue(new StorageModule().encryptedPreferenceStorage(auth).getString("inapp-c", "").startsWith("{"));
        assertEquals("freemium", storedUser().getClientType());

        // Back from the web sign-up with the sign-in page's code: the plans screen exchanges it for
        // tokens, the guest chain follows and the screens close; nobody is made paid.
        Storage storage = new StorageModule().encryptedPreferenceStorage(auth);
        // The token is read before the result is delivered, so the wait below can detect the
        // exchange as a change of access_token.
        String tokenBefore = storage.getString("access_token", "");
        String code = signInOnPage("username=unpaid.user%40example.com&password=unpaid-pass-1").getQueryParameter("code");
        // receiveResult hands RESULT_OK and the DeepLinkData to the activity's result handling, as
        // if WebViewActivity had returned.
        shadowOf(auth).receiveResult(signUp, Activity.RESULT_OK,
                new Intent().putExtra(WebViewActivity.DEEP_LINK_KEY, new DeepLinkData(code)));
        assertTrue("the code is not exchanged", await(() -> !tokenBefore.equals(storage.getString("access_token", ""))));
        assertTrue("the plans screen stays open", await(auth::isFinishing));
        assertEquals("freemium", storedUser().getClientType());
    }

    @Test
    public void registeringAPurchaseRenewsTheStoredUser() throws Exception {
        // An expired paid user with its own VPN credentials; a successful registration should make
        // it active again while keeping those credentials.
        storeUser("{\"uuid\":\"5c2f7d90-3a61-4b8e-8f04-9d2e6b1c7a22\",\"method\":\"email\","
                + "\"email\":\"expired.user@example.com\",\"client_type\":\"paid\",\"status\":\"expired\","
                + "\"isMigrated\":true,\"expiryReason\":\"subscription_ended\",\"billingCycle\":\"monthly\","
                + "\"paymentGateway\":\"playstore\",\"vpnCredentials\":{\"username\":\"vpnexpired1\",\"password\":\"vpn-expired-secret\"}}");
        AuthActivity auth = reachSignIn();
        // The view model is taken from the activity's store; no plans screen has been opened in
        // this test.
        InAppPurchaseViewModel viewModel = new ViewModelProvider(auth).get(InAppPurchaseViewModel.class);
        // Gson fills only the listed fields, so every other plan field keeps its default.
        StorePlan plan = new Gson().fromJson("{\"pid\":\"101\",\"sku\":\"minerel.premium.monthly\","
                + "\"product_billing_cycle\":\"monthly\",\"trial_days\":0}", StorePlan.class);
        // The purchase is built from its JSON and a signature; its purchaseToken is what the
        // server looks up.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0000-0000-0000-00001\",\"packageName\":\"app.minerel.mobileapp\","
                + "\"productId\":\"minerel.premium.monthly\",\"purchaseTime\":1760000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"test-purchase-token-1\",\"acknowledged\":false}", "test-signature");

        // runBlocking drives the suspend registration on the test thread until it returns, passing
        // its own continuation to invokeSuspend.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                new RegisterPurchaseContinuation(plan, viewModel, purchase).invokeSuspend(continuation));
        // A purchase the store does not know: the server refuses it, the user stays as they were.
        assertTrue("the purchase gets no answer", await(() -> viewModel.getPurchaseState().getValue() != null));
        // LoggedInApiError is compared with equals, so the server's exact message text must match.
        assertEquals(new LoggedInResult.LoggedInFailure.LoggedInApiError("The store knows no such purchase"),
                viewModel.getPurchaseState().getValue());
        assertEquals("expired", storedUser().getStatus());

        server().registerPurchase(purchase.getPurchaseToken()); // the store confirms it
        Thread.sleep(1100); // ApiInterceptor refuses a repeat of a URL within a second of wall time
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                new RegisterPurchaseContinuation(plan, viewModel, purchase).invokeSuspend(continuation));
        // The same plan and purchase now succeed, and the stored user's VPN username is kept.
        assertTrue("the purchase is not taken", await(() -> viewModel.getPurchaseState().getValue() instanceof LoggedInResult.LoggedInSuccess));
        LoggedInUser user = storedUser();
        assertEquals("paid", user.getClientType());
        assertEquals("active", user.getStatus());
        assertEquals("vpnexpired1", user.getVpnCredentials().getUsername());
    }
}
