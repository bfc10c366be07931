/*
 * Stores a paid user whose renewal invoice is generated and not auto-recurring, then starts the
 * account details screen under Robolectric. The test lays out the row list by hand and clicks the
 * one visible row button. It then checks that the click starts the sign-in activity with the
 * 'profile' origin and the stored user's uuid.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.minerel.ui.accountdetails.AccountDetailsActivity;
import app.minerel.ui.auth.AuthActivity;
import app.ui.accountlist.AccountDetailsAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Account details, renew: a paid user whose renewal invoice waits (no automatic renewal) sees a
 * renew button on the payment-status row; with notifications allowed it opens the sign-in screens
 * from the profile (SchedulerTask's renew branch).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRenewTest extends StartRoute {

    /**
     * The stored user is paid and active, with grace_period 0, renewal_invoice_generated 1 and
     * auto_recurring 0 in its payment gateway; its uuid is the one asserted on the started intent.
     */
    static final String INVOICE_DUE = "{\"uuid\":\"0b6a4c8e-1f59-4d2a-9c3e-5e1a0f7b2d11\",\"method\":\"email\",\"email\":\"paid.user@example.com\","
            + "\"client_type\":\"paid\",\"status\":\"active\",\"vpnCredentials\":{\"username\":\"vpnpaid1\",\"password\":\"p\"},"
            + "\"profileData\":{\"email\":\"paid.user@example.com\",\"client_type\":\"paid\",\"status\":\"active\",\"grace_period\":0,"
            + "\"renewal_invoice_generated\":1,\"payment_gateway\":{\"name\":\"stripe\",\"auto_recurring\":0}}}";

    @Test
    public void renewOpensSignInFromTheProfile() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity is built, so it already holds when the
        // renew click is handled.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        storeUser(INVOICE_DUE);
        AccountDetailsActivity activity = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        // Runs the main-looper work queued for up to one second after setup, before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = activity.binding.secondaryList;
        // A RecyclerView creates its child views only on layout, so without this measure and
        // layout getChildCount would be zero; 1080 wide and at most 4000 tall gives the rows room.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);

        View renew = null;
        // Rows whose button is hidden are skipped; if several buttons were visible, the last one
        // would be kept.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View button = ((AccountDetailsAdapter.RowViewHolder) rows.getChildViewHolder(rows.getChildAt(i))).binding.button;
            if (button.getVisibility() == View.VISIBLE) {
                renew = button;
            }
        }
        assertNotNull("no row offers renewal", renew);
        renew.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("renew opens nothing", next);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("profile", next.getStringExtra("via"));
        assertEquals("0b6a4c8e-1f59-4d2a-9c3e-5e1a0f7b2d11", next.getStringExtra("uuid")); // the user's, not a placeholder
    }
}
