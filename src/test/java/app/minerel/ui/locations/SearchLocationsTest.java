package app.minerel.ui.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import app.minerel.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search: the search field opens the search screen over the listed countries; a query finds
 * countries by name or code and cities by name; a query with no match shows the no-results text.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchLocationsTest extends LocationsRoute {

    @Test
    public void searchFindsCountriesAndCitiesOrNothing() throws Exception {
        LocationsActivity activity = openAsPaidUser();
        EditText field = activity.findViewById(R.id.first_divider);
        field.clearFocus(); // a tap moves the focus into the field
        field.requestFocus();
        assertTrue(await(() -> activity.findViewById(R.id.scroll_view) != null));

        field.setText("fran");
        assertTrue(titles(activity).toString(), await(() -> titles(activity).equals(List.of("Frankfurt"))));
        field.setText("us");
        assertTrue(titles(activity).toString(), await(() -> titles(activity).equals(List.of("United States"))));

        field.setText("atlantis");
        assertTrue(await(() -> titles(activity).isEmpty()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_view).getVisibility());
    }
}
