/*
 * Seeds a user with no plan and follows the start to AuthActivity, then builds DashboardActivity
 * from an intent on that activity. From the open drawer, the test finds the Account details row by
 * its text, clicks it and builds AccountDetailsActivity from the started intent. It then taps
 * logout and confirms the dialog. Afterwards the stored user must be empty and AuthActivity must
 * be started again.
 */
package app.minerel.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.Screens;
import app.minerel.common.di.StorageModule;
import app.minerel.ui.accountdetails.AccountDetailsActivity;
import app.minerel.ui.auth.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logout while disconnected: a signed-in account without a subscription (the user the app builds
 * for it: UserResponse's UnPaidUser) opens Account details from its drawer, where Log out,
 * confirmed, removes the stored user and opens the sign-in screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerLogoutTest extends DashboardRoute {

    /**
     * An account record with empty status and billing fields and no VPN accounts. This is what the
     * start treats as a user without a plan.
     */
    private static final String UNPAID_USER = "{\"isMigrated\":true,\"method\":\"email\",\"uuid\":\"9f3e2a71-4c5d-4e6f-8a9b-0c1d2e3f4a55\","
            + "\"status\":\"\",\"expiryReason\":\"\",\"billingCycle\":\"\",\"paymentGateway\":\"\",\"email\":\"no.plan@example.com\","
            + "\"vpnAccounts\":[],\"is_login_feature_unlocked\":true,\"client_type\":\"\"}";

    @Test
    public void logoutFromTheAccountScreen() throws Exception {
        storeUser(UNPAID_USER, true);
        AuthActivity signIn = reach(AuthActivity.class); // the start sends a user without a plan to the sign-in screens
        // which open the dashboard as their home destination (auth graph br_home)
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, new Intent(signIn, DashboardActivity.class)).setup().get();
        // The empty loop drains the queue, so the next intent read is the one the drawer row
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the notification permission request
        }
        dashboard.getBinding().drawerLayout.openDrawer(GravityCompat.START, false);
        frames(dashboard, 10);
        // A null result means no drawer row shows that string, and the test fails with that
        // message.
        View account = row(dashboard.getBinding().drawerLayout, dashboard.getString(R.string.left_menu_item_account_details));
        assertNotNull("no Account details in the drawer", account);
        // the open drawer lies over the dashboard by design: its own panel is read
        Screens.assertReadable(dashboard.getBinding().drawerLayout.getChildAt(1), account);
        account.performClick();
        frames(dashboard, 120); // the drawer slides closed
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric only records the started intent, so the account screen is built from it to
        // run its setup.
        AccountDetailsActivity accountDetails = Robolectric.buildActivity(AccountDetailsActivity.class, details).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(accountDetails.getWindow().getDecorView(), accountDetails.findViewById(R.id.account_logout_button));
        accountDetails.findViewById(R.id.account_logout_button).performClick();

        // The confirmation is taken as the latest dialog shown, and only its positive button
        // carries out the logout.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After logout, registered_user reads as the empty default, which also makes
        // storedUser-style reads return null.
        assertEquals("", new StorageModule().encryptedPreferenceStorage(RuntimeEnvironment.getApplication()).getString("registered_user", ""));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The next started intent after logout must be the sign-in screen. Any leftover intent
        // from earlier would break this, which is why the queue was drained.
        assertEquals(AuthActivity.class.getName(), opened.getComponent().getClassName());
    }
}
