/*
 * Checks which title the account details screen gives the row holding the profile's expiry date,
 * for three combinations of status and grace_period. dateRowTitle stores a user whose profile
 * carries those two fields and opens the screen. It then finds the row by its value and maps the
 * row's title back to one of two string resources. Each test therefore only compares resource ids.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.minerel.common.model.AccountDetailsRowModel;
import app.minerel.ui.accountdetails.AccountDetailsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account details' date row: an expiry date while active, the next renewal date when expired or in the grace period. */
@RunWith(RobolectricTestRunner.class)
public class AccountExpiryTitleTest extends StartRoute {

    @Test
    public void activeAccountShowsItsExpiryDate() {
        assertEquals(R.string.expiry_date_title, dateRowTitle("active", 0));
    }

    @Test
    public void expiredAccountShowsTheNextRenewalDate() {
        assertEquals(R.string.title_next_renewal_date, dateRowTitle("expired", 0));
    }

    @Test
    public void accountInGracePeriodShowsTheNextRenewalDate() {
        // The test expects a grace_period of 1 to switch the title to the renewal date even though
        // the status stays active.
        assertEquals(R.string.title_next_renewal_date, dateRowTitle("active", 1));
    }

    /** The string resource whose text titles the row that shows the profile's expiry date. */
    private static int dateRowTitle(String status, int gracePeriod) {
        // Status is written into both the stored user and its profile, and gracePeriod goes in
        // unquoted as a JSON number. The expiry value is fixed so that the row can be found by it
        // below.
        String profile = "{\"email\":\"paid.user@example.com\",\"client_type\":\"paid\",\"status\":\"" + status + "\","
                + "\"expiry_date\":\"2027-01-31\",\"grace_period\":" + gracePeriod + "}";
        storeUser("{\"uuid\":\"0b6a4c8e-1f59-4d2a-9c3e-5e1a0f7b2d11\",\"method\":\"email\",\"email\":\"paid.user@example.com\","
                + "\"client_type\":\"paid\",\"status\":\"" + status + "\",\"vpnCredentials\":{\"username\":\"vpnpaid1\",\"password\":\"p\"},"
                + "\"profileData\":" + profile + "}");
        AccountDetailsActivity activity = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row is located by its value rather than by its position, so the test holds however
        // the rows are ordered.
        for (AccountDetailsRowModel row : activity.getRows()) {
            if ("2027-01-31".equals(row.getValue())) {
                // Only these two titles are accepted. A row titled with any other string reaches
                // the AssertionError below, which names that title.
                for (int id : new int[] {R.string.expiry_date_title, R.string.title_next_renewal_date}) {
                    if (activity.getString(id).equals(row.getTitle())) {
                        return id;
                    }
                }
                throw new AssertionError("date row titled " + row.getTitle());
            }
        }
        // Reached when no row's value equals the stored expiry value; the message lists every row.
        throw new AssertionError("no expiry date row in " + activity.getRows());
    }
}
