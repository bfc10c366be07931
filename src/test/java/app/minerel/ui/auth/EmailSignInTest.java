/*
 * Drives the auth activity through the login and sign-up screens under Robolectric, using helpers
 * inherited from SignInRoute (reachSignIn, storedUser, await, server). Each test opens the login
 * form or the sign-in screen, types into fields and clicks. It then waits with await for
 * view-model LiveData or dialogs that arrive off the main thread. Only after that does it check
 * the stored user, the next started activity's intent or the nav controller's current destination.
 * The shadow application's queue of started activities is shared state, so tests empty it before
 * acting; the next intent read is then the one their own click caused.
 */
package app.minerel.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.minerel.R;
import app.minerel.Screens;
import app.minerel.common.model.LoggedInUser;
import app.minerel.ui.auth.login.LoginFragment;
import app.minerel.ui.auth.login.LoginUiState;
import app.minerel.ui.auth.signup.signup.SignUpWithEmailFragment;
import app.minerel.ui.auth.signup.signup.SignupResult;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import P1.SignUpViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Log in with email and password (the replacement's paid user), and forgot password. No control of
 * the phone's onboarding screen leads to the email form, so the test takes the graph's own action to it.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest extends SignInRoute {

    /**
     * Holds the activity reached by the last openLoginForm or reachSignIn call; the helpers below
     * read views and fragments from it, so one of those calls must come first.
     */
    private AuthActivity auth;

    /**
     * Reaches sign-in, moves to the login destination through the graph's action, fills both
     * fields and checks that the form's controls are readable. Empty strings leave a field blank,
     * which the sign-up tests use.
     */
    private void openLoginForm(String email, String password) throws Exception {
        auth = reachSignIn();
        // getNextStartedActivity removes the intent it returns, so this loop empties the queue.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the onboarding screen's permission request
        }
        NavController nav = Navigation.findNavController(auth, R.id.nav_host_fragment);
        nav.navigate(R.id.action_to_loginFragment);
        // Idling the main looper runs the navigation's pending fragment work, so the login views
        // are attached before findViewById looks them up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.id.loginFragment, nav.getCurrentDestination().getId());
        ((EditText) auth.findViewById(R.id.auth_username)).setText(email);
        ((EditText) auth.findViewById(R.id.auth_password)).setText(password);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.assertReadable(auth.getWindow().getDecorView(), auth.findViewById(R.id.auth_username),
                auth.findViewById(R.id.auth_password), auth.findViewById(R.id.button_sign_in),
                auth.findViewById(R.id.tv_forgot_password), auth.findViewById(R.id.tv_sign_up));
    }

    /** The sign-up form, laid out: its field and its Continue button can be read and tapped. */
    private void assertSignUpReadable() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.assertReadable(auth.getWindow().getDecorView(), auth.findViewById(R.id.input_field),
                auth.findViewById(R.id.confirm_button), auth.findViewById(R.id.first_divider));
    }

    /**
     * The cast is unchecked: the caller's target type chooses the fragment type, and a wrong type
     * fails only where the result is used. The primary navigation fragment of the nav host's child
     * manager is whichever screen is on top.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T loginForm() {
        return (T) auth.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * First a submit with a blank password must store nothing. Then the keyboard's Done action
     * submits with a password, and the dashboard, the VPN credentials and the profile must all
     * follow.
     */
    @Test
    public void emptyPasswordIsRefusedThenLoginOpensDashboard() throws Exception {
        openLoginForm("paid.user@example.com", "");
        auth.findViewById(R.id.auth_username).requestFocus(); // with its text, the field shows its clear icon
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.assertReadable(auth.getWindow().getDecorView(), auth.findViewById(R.id.auth_username),
                auth.findViewById(R.id.first_input_layout).findViewById(com.google.android.material.R.id.text_input_end_icon));
        // With the password blank the click stores no user, and the button is expected to be
        // disabled afterwards.
        auth.findViewById(R.id.button_sign_in).performClick();
        assertFalse("sign-in stays enabled without a password", auth.findViewById(R.id.button_sign_in).isEnabled());
        assertNull(storedUser());

        EditText password = auth.findViewById(R.id.auth_password);
        password.setText("paid-pass-1");
        // IME_ACTION_DONE on the password field submits the form, the keyboard path to the same
        // login the button starts.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        LoginFragment form = loginForm();
        // The events LiveData is set when the login call answers; await polls for it, and a false
        // result fails the assertion with its message.
        assertTrue("the login gets no answer", await(() -> form.getViewModel().getEvents().getValue() != null));
        assertTrue(form.getViewModel().getEvents().getValue()
                instanceof LoginUiState.SubscriptionState.SubscriptionOutcome.SingleSubscription);
        // The next queued intent can only be the one the login started, because openLoginForm
        // emptied the queue.
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        LoggedInUser user = storedUser();
        assertEquals("paid", user.getClientType());
        assertEquals("vpnpaid1", user.getVpnCredentials().getUsername());
        assertEquals("vpn-paid-secret", user.getVpnCredentials().getPassword());
        // the account's profile (the call goes without a token: the password sign-in gives none) is stored
        assertTrue("no profile stored", await(() -> storedUser().getProfileData() != null
                && "paid.user@example.com".equals(storedUser().getProfileData().getEmail())));
    }

    /** Signs in on the login form and starts the dashboard it opens (the auth graph's br_home) as the system does. */
    private DashboardActivity signInToDashboard(String email, String password) throws Exception {
        openLoginForm(email, password);
        auth.findViewById(R.id.button_sign_in).performClick();
        LoginFragment form = loginForm();
        assertTrue("the login gets no answer", await(() -> form.getViewModel().getEvents().getValue() != null));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), opened.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out and can be clicked.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, opened).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the dashboard's permission request
        }
        return dashboard;
    }

    /**
     * An account with two VPN accounts signs in without a VPN password; its first connect asks which
     * account, and the one picked is stored with its own password.
     */
    @Test
    public void twoAccountUserPicksAnAccountAtConnect() throws Exception {
        HomeFragment home = (HomeFragment) signInToDashboard("two.accounts@example.com", "two-pass-1").getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_dashboard);
        // Tapping the connect background starts the first connect; the account choice arrives
        // asynchronously, so the wait checks both for a dialog and for its accountList.
        home.getBinding().buttonBackground.performClick();
        assertTrue("no account choice", await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.accountList) != null));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView accounts = choice.findViewById(R.id.accountList);
        // performItemClick needs a row view: getView(1, ...) builds the second row, and position 1
        // with id 1 selects the second account, whose credentials the last assertion expects.
        accounts.performItemClick(accounts.getAdapter().getView(1, null, accounts), 1, 1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored credentials change only after the positive button; the wait gives the save of
        // the picked account time to finish.
        assertTrue("the picked account is not stored", await(() -> "vpntwo2".equals(storedUser().getVpnCredentials().getUsername())
                && "vpn-two-secret-2".equals(storedUser().getVpnCredentials().getPassword())));
    }

    /** Signed in, the expired session's notice on the dashboard opens a second sign-in screen beside the first. */
    @Test
    public void expiredNoticeOpensASecondSignInScreen() throws Exception {
        DashboardActivity dashboard = signInToDashboard("expired.user@example.com", "expired-pass-1");
        View notice = dashboard.findViewById(R.id.sessionExpiredTV);
        assertTrue("no expired notice", notice.isShown());
        notice.performClick();
        // The notice's click queues an AuthActivity intent; building a new instance from it shows
        // a second sign-in screen opening at the br_welcome start destination.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), opened.getComponent().getClassName());
        AuthActivity second = Robolectric.buildActivity(AuthActivity.class, opened).setup().get();
        assertEquals(R.id.br_welcome, Navigation.findNavController(second, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void loginErrorCodes() throws Exception {
        // An account still to migrate (API error 1046) gets a login attempt that names where from.
        openLoginForm("legacy.user@example.com", "legacy-pass-1");
        // The same form instance is reused for the second attempt, so its events value goes from
        // LoginAttempt to Cancelled. That is why the second wait tests the type rather than
        // whether a value is present.
        auth.findViewById(R.id.button_sign_in).performClick();
        LoginFragment form = loginForm();
        assertTrue("no migration prompt", await(() -> form.getViewModel().getEvents().getValue()
                instanceof LoginUiState.LoginOutcome.LoginAttempt));
        // via carries the email that was typed into the form.
        assertEquals("legacy.user@example.com",
                ((LoginUiState.LoginOutcome.LoginAttempt) form.getViewModel().getEvents().getValue()).via);

        // Any other error, here 1001 (incorrect password), cancels the login.
        ((EditText) auth.findViewById(R.id.auth_username)).setText("paid.user@example.com");
        ((EditText) auth.findViewById(R.id.auth_password)).setText("not-the-password");
        auth.findViewById(R.id.button_sign_in).performClick();
        assertTrue("the login gets no answer", await(() -> form.getViewModel().getEvents().getValue()
                instanceof LoginUiState.LoginOutcome.Cancelled));
        assertNull(storedUser());
        // openLoginForm emptied the queue, so a null here means the failed login started no
        // activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // What the form shows: the server's message is dropped (handleLoginError keeps only 1046) and
        // LoginFragment's observer has no branch for Cancelled, so no dialog; the form stays as
        // submitLogin left it, busy: the progress stays shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(R.id.loginFragment, Navigation.findNavController(auth, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void forgotPasswordOpensTheResetPage() throws Exception {
        openLoginForm("paid.user@example.com", "");
        // The forgot-password link starts an ACTION_VIEW intent for the reset page instead of an
        // in-app screen.
        auth.findViewById(R.id.tv_forgot_password).performClick();
        Intent reset = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, reset.getAction());
        assertEquals("https://minerel.example/forgotpassword", reset.getDataString());
    }

    @Test
    public void signUpCodeLinkOpensTheCodeScreen() throws Exception {
        openLoginForm("", "");
        auth.findViewById(R.id.tv_sign_up).performClick();
        assertSignUpReadable();
        // After this click the destination is pinEntryFragment, yet the primary navigation
        // fragment is still a SignUpWithEmailFragment; both assertions below hold together.
        auth.findViewById(R.id.first_divider).performClick(); // "I have a code"
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.id.pinEntryFragment, Navigation.findNavController(auth, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertTrue(loginForm() instanceof SignUpWithEmailFragment);
    }

    @Test
    public void signUpWithEmailIsAccepted() throws Exception {
        openLoginForm("", "");
        auth.findViewById(R.id.tv_sign_up).performClick();
        assertSignUpReadable();
        Fragment signUp = loginForm();
        assertTrue(signUp instanceof SignUpWithEmailFragment);
        EditText email = auth.findViewById(R.id.input_field);
        // "new.user@" has nothing after the at sign, so the confirm button stays disabled; the
        // full address enables it at once, on setText, with no idle needed.
        email.setText("new.user@");
        assertFalse("a malformed email can be sent", auth.findViewById(R.id.confirm_button).isEnabled());
        email.setText("new.user@example.com");
        assertTrue(auth.findViewById(R.id.confirm_button).isEnabled());
        auth.findViewById(R.id.confirm_button).performClick();
        // ViewModelProvider with the fragment as owner returns the instance that fragment already
        // holds, so this LiveData is the one the click fills.
        SignUpViewModel viewModel = new ViewModelProvider(signUp).get(SignUpViewModel.class);
        assertTrue("the sign-up gets no answer", await(() -> viewModel.getSignupResult().getValue() != null));
        assertEquals("new.user@example.com",
                ((SignupResult.SignupSuccess) viewModel.getSignupResult().getValue()).email);
        NavController nav = Navigation.findNavController(auth, R.id.nav_host_fragment);
        assertEquals("the verify step is not shown", R.id.verifyFragment, nav.getCurrentDestination().getId());
        // The verify destination receives the signed-up address as its "email" argument.
        assertEquals("new.user@example.com", nav.getCurrentBackStackEntry().getArguments().getString("email"));
    }

    /**
     * Saved-email sign-up: no screen of the code navigates to SavedEmailFragment (nor any action of
     * the graph), so the test opens its destination. Google's hint picker is not installed here:
     * its activity does not resolve (checkActivities, as on a device), and the screen falls back to
     * the email form.
     */
    @Test
    public void savedEmailWithoutTheHintPickerFallsBackToTheEmailForm() throws Exception {
        auth = reachSignIn();
        // checkActivities(true) makes starting an intent that no activity resolves fail as on a
        // device, and that failure is what sends the screen to its fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        NavController nav = Navigation.findNavController(auth, R.id.nav_host_fragment);
        nav.navigate(R.id.savedEmailFragment);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The current destination is br_sign_up, not savedEmailFragment, because the fallback has
        // already navigated on.
        assertEquals(R.id.br_sign_up, nav.getCurrentDestination().getId());
        assertTrue(loginForm() instanceof SignUpWithEmailFragment);
        assertSignUpReadable();
    }

    @Test
    public void signUpWithATakenEmailShowsTheErrorThenTheLoginForm() throws Exception {
        openLoginForm("", "");
        auth.findViewById(R.id.tv_sign_up).performClick();
        assertSignUpReadable();
        ((EditText) auth.findViewById(R.id.input_field)).setText("paid.user@example.com");
        auth.findViewById(R.id.confirm_button).performClick();
        // The taken address makes the sign-up call fail, and its error arrives as a dialog whose
        // message is the server's text.
        assertTrue("no error dialog", await(() -> ShadowDialog.getLatestDialog() != null));
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("An account with this email already exists",
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to the login form with the email copied into its username
        // field.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NavController nav = Navigation.findNavController(auth, R.id.nav_host_fragment);
        assertEquals(R.id.loginFragment, nav.getCurrentDestination().getId());
        assertEquals("paid.user@example.com", ((EditText) auth.findViewById(R.id.auth_username)).getText().toString());
    }
}
