/*
 * A paid user taps Germany's heart, and the titles must become Germany, Germany, United States.
 * Germany is then listed both in the favourites section and among the locations. A second
 * LocationsActivity is built from a fresh intent and must list the same titles, so the favourite
 * is stored rather than held in the first screen. On it, the Germany row at index 1 has a heart
 * drawn unlike the United States' heart, and tapping it restores the plain list.
 */
package app.minerel.ui.locations;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.minerel.R;
import app.minerel.Screens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Favourites: a country's heart puts it in the favourites section above the locations, where it
 * stays when the screen is opened again; its heart again takes it out.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteLocationsTest extends LocationsRoute {

    @Test
    @Config(qualifiers = "+h800dp") // a screen tall enough for the favourites' and the locations' rows (without native graphics a line of text is 41 px high)
    public void favoriteThenUnfavorite() throws Exception {
        LocationsActivity activity = openAsPaidUser();
        row(activity, "Germany").findViewById(R.id.location_card_favorite_card).performClick();
        // Germany appears twice: first in the favourites section, then in the locations below it.
        List<String> favored = List.of("Germany", "Germany", "United States");
        assertTrue(titles(activity).toString(), await(() -> titles(activity).equals(favored)));

        // A second activity is built from a new intent; the first one is not reused.
        LocationsActivity again = Robolectric.buildActivity(LocationsActivity.class,
                new Intent(activity, LocationsActivity.class)).setup().get();
        assertTrue(titles(again).toString(), await(() -> titles(again).equals(favored)));

        // Index 1 is Germany's row in the locations; index 0 is its copy in the favourites
        // section.
        View favorite = rows(again).get(1).findViewById(R.id.location_card_favorite_card);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(again.getWindow().getDecorView(), favorite);
        // The favourite's heart is drawn unlike the heart of a location that is not one.
        assertNotEquals(Screens.centre(((ImageView) favorite.findViewById(R.id.location_card_favorite_icon)).getDrawable()),
                Screens.centre(((ImageView) rows(again).get(2).findViewById(R.id.location_card_favorite_icon)).getDrawable()));
        // Unfavouriting empties the favourites section, so only the two locations remain.
        favorite.performClick();
        assertTrue(titles(again).toString(), await(() -> titles(again).equals(List.of("Germany", "United States"))));
    }
}
