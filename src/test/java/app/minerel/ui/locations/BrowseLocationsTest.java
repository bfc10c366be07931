package app.minerel.ui.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.minerel.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Browse: a paid user sees the server's countries (Lithuania left out) and opens a country's
 * cities; a guest (freemium) sees only the free country unlocked, and a locked one leads to the
 * account's upgrade dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseLocationsTest extends LocationsRoute {

    @Test
    public void paidUserOpensACountrysCities() throws Exception {
        LocationsActivity activity = openAsPaidUser();
        assertEquals(List.of("Germany", "United States"), titles(activity));

        row(activity, "Germany").findViewById(R.id.location_card_edge_to_edge).performClick();
        assertTrue(titles(activity).toString(), await(() -> titles(activity).equals(List.of("Berlin, DE", "Frankfurt, DE"))));
    }

    @Test
    public void guestSeesOnlyTheFreeCountryUnlocked() throws Exception {
        LocationsActivity activity = openAsGuest();
        assertEquals(List.of("Germany", "United States"), titles(activity));
        assertEquals(View.GONE, row(activity, "Germany").findViewById(R.id.location_card_premium_icon).getVisibility());
        View locked = row(activity, "United States");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.location_card_premium_icon).getVisibility());

        Dialog opened = ShadowDialog.getLatestDialog();
        locked.performClick();
        await(() -> ShadowDialog.getLatestDialog() != opened);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade != opened && upgrade.isShowing());
        assertEquals(activity.getString(R.string.string_expire_login_again),
                ((TextView) upgrade.findViewById(R.id.textMessage)).getText().toString());
    }
}
