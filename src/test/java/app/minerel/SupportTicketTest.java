/*
 * Covers the support-ticket paths. A freemium user's support preference opens an e-mail chooser. A
 * paid user's opens a dialog that posts the ticket to the local server and then shows its number,
 * and SupportTicketActivity posts its own form. The server-side checks count the server's tickets
 * before sending and wait for exactly one more, so each test identifies its ticket by index.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.minerel.ui.settings.SettingsActivity;
import app.minerel.ui.support.SupportTicketActivity;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.SupportFragment;

/** Support tickets: e-mail for a freemium user; the support tab's dialog and SupportTicketActivity send a ticket to the server. */
@RunWith(RobolectricTestRunner.class)
public class SupportTicketTest extends StartRoute {

    @Test
    public void freemiumUserWritesAnEmail() {
        // A freemium user gets e-mail instead of the ticket dialog; page 2 of the pager holds
        // SupportFragment.
        storeUser(SettingsScreenTest.FREEMIUM);
        SettingsActivity settings = SettingsScreenTest.open();
        SupportFragment support = SettingsScreenTest.page(settings, 2, SupportFragment.class);
        Screens.assertReadable(settings.getWindow().getDecorView());
        support.findPreference("preference_support_ticket").performClick();
        // The click starts a chooser; the e-mail intent travels wrapped in its EXTRA_INTENT.
        Intent chooser = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // Only the mailto prefix is checked; the rest of the address is not.
        assertTrue(email.getDataString(), email.getDataString().startsWith("mailto:support@"));
    }

    @Test
    public void ticketDialogSendsTheMessageAndShowsTheTicketNumber() throws InterruptedException {
        storeUser(SettingsScreenTest.PAID);
        SettingsActivity settings = SettingsScreenTest.open();
        SettingsScreenTest.page(settings, 2, SupportFragment.class).findPreference("preference_support_ticket").performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's show listener
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button send = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Screens.assertReadable(dialog.getWindow().getDecorView(), dialog.findViewById(R.id.ticket_description), send);
        // Send is expected to stay disabled until the description has text.
        assertFalse("an empty ticket cannot be sent", send.isEnabled());
        ((EditText) dialog.findViewById(R.id.ticket_description)).setText("The app does not connect");
        assertTrue(send.isEnabled());
        // The count before sending is the index the new ticket will have, which awaitTicket relies
        // on.
        int before = server().tickets().size();
        send.performClick();

        // The network answer arrives off the main thread, so awaitTicket polls the server.
        JsonObject ticket = awaitTicket(before);
        assertEquals("The app does not connect", ticket.get("message").getAsString());
        assertEquals("paid.user@example.com", ticket.get("email").getAsString());
        // Username and email come from the stored paid user's profile, not from the dialog.
        assertEquals("vpnpaid1", ticket.get("username").getAsString());
        // Waits, in at most 100 rounds of 50 ms of looper time and 20 ms of real time, until a new
        // dialog replaces the ticket dialog as the latest.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == dialog; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The confirmation is read from the platform's message view of the newest dialog.
        TextView confirmation = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The id is written in its JSON form: an id of 7 gives "TKT-7", while a string id would
        // keep its quotes.
        assertTrue(confirmation.getText().toString(), confirmation.getText().toString().endsWith("Your ticket number is: TKT-" + ticket.get("id") + "."));
    }

    @Test
    public void supportTicketActivitySendsItsForm() throws InterruptedException {
        storeUser(SettingsScreenTest.PAID);
        // Built without an intent, so the activity relies only on the stored user.
        SupportTicketActivity activity = Robolectric.buildActivity(SupportTicketActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(activity.getWindow().getDecorView(), activity.getBinding().input, activity.getBinding().button);
        activity.getBinding().input.setText("Please call me back");
        int before = server().tickets().size();
        activity.getBinding().button.performClick();
        // Only the message is checked for this path.
        assertEquals("Please call me back", awaitTicket(before).get("message").getAsString());
    }

    /** The ticket the server receives after the given number of tickets. */
    private static JsonObject awaitTicket(int before) throws InterruptedException {
        // Polls at most 200 rounds, each advancing the main looper 50 ms and sleeping 20 ms of
        // real time so the request thread can finish, until the server holds more than before.
        for (int i = 0; i < 200 && server().tickets().size() <= before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        List<JsonObject> tickets = server().tickets();
        // Exactly one new ticket must arrive; none or two fail, and the message prints the list.
        assertEquals(tickets.toString(), before + 1, tickets.size());
        // The new ticket sits at index before, since the server's list keeps arrival order.
        return tickets.get(before);
    }
}
