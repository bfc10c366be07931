/*
 * Opens the locations screen as a paid user, where Germany's latency first reads as unknown. After
 * the refresh card is tapped, it must stop being clickable. The test waits until every shown row
 * has a latency such as "42 ms", and these must come out ascending, two in all, the first above
 * zero. Choosing the sort's third option must close the dialog and keep the same titles and
 * latencies. After 7 s of looper time the refresh is clickable again. latencies parses the badges
 * and yields null while any row lacks one.
 */
package app.minerel.ui.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.minerel.R;
import app.minerel.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Ping: the latencies show as unknown until the refresh pings every country's data centres (TCP
 * connects on this machine) and lists them by measured latency, each shown in ms; the sort by ping is then offered and keeps that
 * order; the refresh can be used again after 7 s.
 */
@RunWith(RobolectricTestRunner.class)
public class PingLocationsTest extends LocationsRoute {

    @Test
    @Config(qualifiers = "+h800dp") // a screen tall enough for the locations' rows (without native graphics a line of text is 41 px high)
    public void refreshShowsLatenciesSortedByPing() throws Exception {
        LocationsActivity activity = openAsPaidUser();
        assertEquals(activity.getString(R.string.unknown_latency),
                ((TextView) row(activity, "Germany").findViewById(R.id.location_secondary_badge)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(activity.getWindow().getDecorView(), activity.getBinding().secondCard, activity.getBinding().contentLayout);
        activity.getBinding().secondCard.performClick();
        // The refresh disables itself right after the tap, before any result arrives.
        assertFalse(activity.getBinding().secondCard.isClickable());
        assertTrue(titles(activity).toString(), await(() -> latencies(activity) != null));
        List<Integer> shown = latencies(activity);
        List<Integer> ascending = new ArrayList<>(shown);
        // sort(null) orders by natural order, so shown must already be ascending.
        ascending.sort(null);
        assertEquals(ascending, shown);
        // Exactly two rows, with the first latency positive, so zero or a missing value fails.
        assertTrue(shown.toString(), shown.size() == 2 && shown.get(0) > 0);

        List<String> byPing = titles(activity);
        // The sort dialog is opened from the content layout, via SortFilterLocationsTest's helper.
        Dialog sort = SortFilterLocationsTest.open(activity, activity.getBinding().contentLayout);
        assertEquals(View.VISIBLE, sort.findViewById(R.id.radio_third_option).getVisibility());
        sort.findViewById(R.id.radio_third_option).performClick();
        // The ping sort must keep the order the refresh produced, both the titles and the values.
        assertTrue(await(() -> !sort.isShowing() && titles(activity).equals(byPing) && shown.equals(latencies(activity))));

        // Advances looper time by 7 s, after which the refresh is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(activity.getBinding().secondCard.isClickable());
    }

    /** The shown rows' latencies in ms, or null while a row shows none. */
    private static List<Integer> latencies(LocationsActivity activity) {
        List<Integer> latencies = new ArrayList<>();
        for (View row : rows(activity)) {
            TextView ping = row.findViewById(R.id.location_secondary_badge);
            String text = ping.getText().toString();
            // A hidden badge, or text not of the form digits then " ms", means the ping is not
            // finished, so the whole result is null.
            if (ping.getVisibility() != View.VISIBLE || !text.matches("\\d+ ms")) {
                return null;
            }
            // Drops the 3-character " ms" suffix, for example "42 ms" gives 42.
            latencies.add(Integer.parseInt(text.substring(0, text.length() - 3)));
        }
        // An empty screen yields null too, so a wait on latencies never passes with no rows.
        return latencies.isEmpty() ? null : latencies;
    }
}
