package app.minerel.ui.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.minerel.R;
import app.minerel.Screens;
import app.minerel.common.di.StorageModule;
import app.minerel.databinding.CardFormBinding;
import app.minerel.ui.locations.ui.search.LocationSearchViewModel;
import app.minerel.ui.locations.ui.search.SearchFragment;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Search: the search field opens the search screen over the listed countries; a query finds
 * countries by name or code and cities by name; a query with no match shows the no-results text;
 * a guest whose free time has run out gets the free-time offer and its quiz from a result; Back
 * returns to the list with its controls.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchLocationsTest extends LocationsRoute {

    @Test
    public void searchFindsCountriesAndCitiesOrNothing() throws Exception {
        LocationsActivity activity = openAsPaidUser();
        EditText field = activity.findViewById(R.id.first_divider);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(activity.getWindow().getDecorView(), field);
        field.clearFocus(); // a tap moves the focus into the field
        field.requestFocus();
        assertTrue(await(() -> activity.findViewById(R.id.scroll_view) != null));

        field.setText("fran");
        assertTrue(titles(activity).toString(), await(() -> titles(activity).equals(List.of("Frankfurt"))));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(activity.getWindow().getDecorView(), field);
        field.setText("us");
        assertTrue(titles(activity).toString(), await(() -> titles(activity).equals(List.of("United States"))));

        field.setText("atlantis");
        assertTrue(await(() -> titles(activity).isEmpty()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_view).getVisibility());
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(new LocationSearchViewModel.SearchState.EmptyResult("atlantis"), search.getViewModel().getSearchState().getValue());

        // Back to the list: its rows, the filter, Sort and Refresh are shown; Sort opens its choice.
        field.setText("");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(await(() -> activity.findViewById(R.id.scroll_view) == null && !titles(activity).isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
        CardFormBinding list = activity.getBinding();
        Screens.assertReadable(activity.getWindow().getDecorView(), list.titleText, list.contentLayout, list.secondCard);
        SortFilterLocationsTest.open(activity, list.contentLayout);
    }

    /** A guest with no free time left taps a search result: the free-time offer, whose Connect opens the reward quiz. */
    @Test
    public void guestWithNoTimeLeftGetsTheQuizFromASearchResult() throws Exception {
        LocationsActivity activity = openAsGuest();
        Context context = RuntimeEnvironment.getApplication();
        new StorageModule().persistencePreferenceStorage(context, new Gson(), new StorageModule().encryptedPreferenceStorage(context))
                .setConnectionTimeFreemium("0");
        EditText field = activity.findViewById(R.id.first_divider);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(activity.getWindow().getDecorView(), field);
        field.clearFocus();
        field.requestFocus();
        assertTrue(await(() -> activity.findViewById(R.id.scroll_view) != null));
        field.setText("germ");
        assertTrue(titles(activity).toString(), await(() -> titles(activity).equals(List.of("Germany"))));

        View result = row(activity, "Germany");
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(activity.getWindow().getDecorView(), field, result);
        result.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        View connect = offer.findViewById(R.id.plusBtn);
        assertTrue("the free-time offer is not shown", connect.isShown());
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(offer.getWindow().getDecorView(), connect);
        connect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the quiz is not shown", ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup).isShown());
    }
}
