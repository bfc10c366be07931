/*
 * Robolectric tests of the account details screen for a stored paid user. One test reads the
 * screen's row models in order and compares title-value pairs. The other taps delete, confirms the
 * dialog, and polls the test server's ticket list and then the latest dialog's title. Both idle
 * the main looper by hand so that work posted by the activity and its callbacks actually runs.
 * storeUser is called before the activity is built, because setup reads the stored user.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.minerel.common.model.AccountDetailsRowModel;
import app.minerel.ui.accountdetails.AccountDetailsActivity;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Account details list the stored user's VPN username, e-mail, account type and the rest of the profile, and offer to delete the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest extends StartRoute {
    @Test
    public void rowsShowTheStoredUser() {
        storeUser(SettingsScreenTest.PAID);
        AccountDetailsActivity activity = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        // Advancing the looper one second runs the work the activity posted during setup before
        // its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.assertReadable(activity.getWindow().getDecorView());

        // Joining each row as title=value lets every assertion compare a single string.
        // rows.toString() as the message shows the whole list when the order differs.
        List<String> rows = new ArrayList<>();
        for (AccountDetailsRowModel row : activity.getRows()) {
            rows.add(row.getTitle() + "=" + row.getValue());
        }
        // The first three rows must be username, e-mail and account type in exactly this order, so
        // a reordering fails even when all the values are present.
        assertEquals(rows.toString(), activity.getString(R.string.vpn_username_title) + "=vpnpaid1", rows.get(0));
        assertEquals(rows.toString(), activity.getString(R.string.email_address_settings_title) + "=paid.user@example.com", rows.get(1));
        assertEquals(rows.toString(), activity.getString(R.string.account_type_title) + "=paid", rows.get(2));
    }

    /** Delete account, confirmed: the server receives the deletion ticket with the account's e-mail and VPN username, and the request is confirmed (Request Received). */
    @Test
    public void deleteAccountSendsTheDeletionTicket() throws InterruptedException {
        storeUser(SettingsScreenTest.PAID);
        AccountDetailsActivity activity = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.assertReadable(activity.getWindow().getDecorView(), activity.findViewById(R.id.account_delete_button));
        // Counting the server's tickets before the tap keeps the test independent of tickets left
        // by other tests. The new ticket is then expected at index before.
        int before = server().tickets().size();
        activity.findViewById(R.id.account_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Polls for at most 200 rounds, each of 50 ms of looper time plus 20 ms of real sleep
        // (about 4 s of wall time). The request's answer arrives off the main thread, so the sleep
        // gives it real time to come in.
        for (int i = 0; i < 200 && server().tickets().size() <= before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        List<JsonObject> tickets = server().tickets();
        // Exactly one new ticket is expected, so sending twice on a single confirm would fail
        // here.
        assertEquals(tickets.toString(), before + 1, tickets.size());
        JsonObject ticket = tickets.get(before);
        assertEquals("Delete Account", ticket.get("subject").getAsString());
        assertEquals("paid.user@example.com", ticket.get("email").getAsString());
        assertEquals("vpnpaid1", ticket.get("username").getAsString());
        // the outcome: the progress closes and the request is confirmed
        for (int i = 0; i < 100 && !"Request Received".equals(title()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The second poll gives up after 100 rounds, about 2 s of sleeps, and the assertion then
        // reports the last title it saw.
        assertEquals("Request Received", title());
    }

    /** The title of the dialog shown last. */
    private static String title() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        // When the latest dialog has no alertTitle view, the empty string keeps the polling loop
        // waiting instead of throwing.
        return title == null ? "" : title.getText().toString();
    }
}
