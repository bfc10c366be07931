/*
 * Checks the locations screen's Sort and P2P filter as a paid user. Sorting by name is compared
 * with the current titles in natural String order, and sorting by popularity with Germany before
 * United States. Each choice must be pre-checked when the Sort dialog opens again. The filter,
 * reached by tapping titleText, must show the count 1 with every row badged P2P, and 0 after
 * clearing. The helper open taps a control and returns the dialog that appears, and filter sets
 * the P2P box and applies it.
 */
package app.minerel.ui.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import app.minerel.R;
import app.minerel.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sort and filter: a paid user picks the sort by name, then by popularity (the asset's priorities:
 * Germany before the United States), each choice pre-checked when the sort opens again; the P2P
 * filter keeps the P2P countries (each labelled P2P) and counts one filter; clearing it counts none.
 */
@RunWith(RobolectricTestRunner.class)
public class SortFilterLocationsTest extends LocationsRoute {

    @Test
    @Config(qualifiers = "+h800dp") // a screen tall enough for the locations' rows (without native graphics a line of text is 41 px high)
    public void sortByNameAndPopularityThenFilterP2pAndClear() throws Exception {
        LocationsActivity activity = openAsPaidUser();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(activity.getWindow().getDecorView(), activity.getBinding().contentLayout, activity.getBinding().titleText);

        Dialog sort = open(activity, activity.getBinding().contentLayout);
        // The third option, the ping sort, is hidden until a ping has been made.
        assertFalse("no ping sort before a ping", sort.findViewById(R.id.radio_third_option).isShown());
        sort.findViewById(R.id.radio_second_option).performClick();
        // The expected order is taken before the sort applies: a copy of the current titles sorted
        // with a null comparator, meaning String's case-sensitive natural order.
        List<String> byName = new ArrayList<>(titles(activity));
        byName.sort(null);
        // The dialog must close and the order must match, both within the same await.
        assertTrue(titles(activity).toString(), await(() -> !sort.isShowing() && titles(activity).equals(byName)));

        Dialog again = open(activity, activity.getBinding().contentLayout);
        assertTrue(((RadioButton) again.findViewById(R.id.radio_second_option)).isChecked());
        again.findViewById(R.id.radio_first_option).performClick();
        // Germany comes before United States because of the priorities, not the alphabet.
        assertTrue(titles(activity).toString(), await(() -> titles(activity).equals(List.of("Germany", "United States"))));
        assertTrue(((RadioButton) open(activity, activity.getBinding().contentLayout).findViewById(R.id.radio_first_option)).isChecked());

        filter(activity, true);
        // titleText shows the number of active filters, so "1" means only P2P is on.
        assertTrue(await(() -> "1".contentEquals(activity.getBinding().titleText.getText())));
        assertEquals(List.of("Germany", "United States"), titles(activity));
        // Every row left in the list must show its P2P badge.
        for (View row : rows(activity)) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.location_p2p_badge).getVisibility());
        }

        filter(activity, false);
        assertTrue(await(() -> "0".contentEquals(activity.getBinding().titleText.getText())));
        assertTrue(titles(activity).toString(), await(() -> titles(activity).equals(List.of("Germany", "United States"))));
    }

    /** Taps one of the screen's controls (their click guard reads the wall clock) and returns the dialog it opens. */
    static Dialog open(LocationsActivity activity, View control) throws Exception {
        // The control's click guard reads the wall clock, so only real time passing, not idling
        // the looper, lets this tap through.
        Thread.sleep(600);
        // The previous dialog is remembered so a newly opened one can be told apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        control.performClick();
        // The await's result is not used; the assertion below fails if no new dialog appeared.
        await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
        return dialog;
    }

    private static void filter(LocationsActivity activity, boolean p2p) throws Exception {
        AlertDialog dialog = (AlertDialog) open(activity, activity.getBinding().titleText);
        // The box with id do_not_show_again_check is the P2P filter's checkbox.
        CheckBox box = dialog.findViewById(R.id.do_not_show_again_check);
        // The box must start in the opposite state, so each call really changes the filter.
        assertFalse(box.isChecked() == p2p);
        box.setChecked(p2p);
        // The positive button applies the choice and closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
