/*
 * Covers the locations screen through LocationsRoute's openAsPaidUser and openAsGuest. A paid user
 * sees two countries and opens Germany's cities. A guest sees Germany without the premium icon and
 * the United States with it, and tapping the locked row shows a new dialog with the expiry
 * message. With freemium time stored as 0, the guest's free row offers a quiz. answer checks one
 * radio option and submits, and the stored time is read after each answer.
 */
package app.minerel.ui.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.minerel.R;
import app.minerel.Screens;
import app.minerel.common.di.StorageModule;
import app.minerel.common.storage.PersistenceStorage;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Browse: a paid user sees the server's countries (Lithuania left out) and opens a country's
 * cities; a guest (freemium) sees only the free country unlocked, and a locked one leads to the
 * account's upgrade dialog; with its free time run out, the free country offers the reward quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseLocationsTest extends LocationsRoute {

    @Test
    @Config(qualifiers = "+h800dp") // a screen tall enough for the locations' rows (without native graphics a line of text is 41 px high)
    public void paidUserOpensACountrysCities() throws Exception {
        LocationsActivity activity = openAsPaidUser();
        assertEquals(List.of("Germany", "United States"), titles(activity));

        // The edge-to-edge view inside the row, not the row itself, is the target that opens the
        // country's cities.
        View cities = row(activity, "Germany").findViewById(R.id.location_card_edge_to_edge);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(activity.getWindow().getDecorView(), cities);
        cities.performClick();
        // The message prints the titles at the time of the call, which helps show what was listed
        // if the wait times out.
        assertTrue(titles(activity).toString(), await(() -> titles(activity).equals(List.of("Berlin, DE", "Frankfurt, DE"))));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(activity.getWindow().getDecorView());
    }

    @Test
    @Config(qualifiers = "+h800dp") // a screen tall enough for the locations' rows (without native graphics a line of text is 41 px high)
    public void guestSeesOnlyTheFreeCountryUnlocked() throws Exception {
        LocationsActivity activity = openAsGuest();
        assertEquals(List.of("Germany", "United States"), titles(activity));
        // GONE rather than INVISIBLE: the free country's row keeps no space for the premium icon.
        assertEquals(View.GONE, row(activity, "Germany").findViewById(R.id.location_card_premium_icon).getVisibility());
        View locked = row(activity, "United States");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.location_card_premium_icon).getVisibility());

        // Kept so that the upgrade dialog can be told apart from the one already shown on opening.
        Dialog opened = ShadowDialog.getLatestDialog();
        // The screen showed the expiry dialog on opening; BaseActivity shows the next one only
        // after its cooldown of 300 ms of wall-clock time.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(activity.getWindow().getDecorView(), locked);
        locked.performClick();
        // The wait's result is not checked here; the next line's assertion fails if no new dialog
        // appeared.
        await(() -> ShadowDialog.getLatestDialog() != opened);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade != opened && upgrade.isShowing());
        assertEquals(activity.getString(R.string.string_expire_login_again),
                ((TextView) upgrade.findViewById(R.id.textMessage)).getText().toString());
    }

    /** A guest whose free time has run out taps the free country: the reward quiz adds 15 minutes for a right answer only. */
    @Test
    public void rewardQuizAddsTimeOnlyForARightAnswer() throws Exception {
        LocationsActivity activity = openAsGuest();
        Context context = RuntimeEnvironment.getApplication();
        // Builds a storage the way StorageModule builds it, with an encrypted storage inside, so
        // the test reads and writes the stored freemium time.
        PersistenceStorage storage = new StorageModule().persistencePreferenceStorage(context, new Gson(),
                new StorageModule().encryptedPreferenceStorage(context));
        // The time is stored as a string; "0" means no free time left, so tapping the free country
        // brings up the earning offer.
        storage.setConnectionTimeFreemium("0");

        View free = row(activity, "Germany");
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(activity.getWindow().getDecorView(), free);
        free.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(offer.getWindow().getDecorView(), offer.findViewById(R.id.option_one), offer.findViewById(R.id.option_two));
        offer.findViewById(R.id.option_one).performClick(); // earn free time
        answer(0); // the first question's right answer
        // 900000 ms is 15 minutes (15 × 60 × 1000), the reward for the first right answer.
        assertEquals("900000", storage.getConnectionTimeFreemium());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the next question
        // After a wrong answer the stored value must not change, still 900000.
        answer(0); // the second question's wrong answer
        assertEquals("900000", storage.getConnectionTimeFreemium());
    }

    /** Checks the option at index in the shown reward question and submits it. */
    private static void answer(int index) {
        // Idles first so the question dialog is shown before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        ((RadioButton) ((RadioGroup) question.findViewById(R.id.radioGroup)).getChildAt(index)).setChecked(true);
        // The positive button submits whichever option was checked on the line before.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
