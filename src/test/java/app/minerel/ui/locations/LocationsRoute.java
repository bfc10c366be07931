/*
 * Helpers shared by the locations tests. A paid user is stored before the start, or the auth
 * screen is left through back to continue as guest. Either way, open builds LocationsActivity from
 * an explicit intent off the current activity and waits until rows show. rows walks the visible
 * view tree for location_card_title views and takes the list item each sits in. titles and row
 * read those items in screen order, and await polls by idling the main looper while the real
 * thread sleeps.
 */
package app.minerel.ui.locations;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.minerel.R;
import app.minerel.StartRoute;
import app.minerel.ui.auth.AuthActivity;
import app.minerel.ui.dashboard.DashboardActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The locations jobs' start: a signed-in user on the dashboard opens the locations screen the way
 * the home screen's locations button does (an explicit intent from the dashboard's activity).
 */
public abstract class LocationsRoute extends StartRoute {
    /**
     * The stored user's JSON; client_type paid is what makes this user a paid one.
     */
    static final String PAID_USER = "{\"uuid\":\"0b6a4c8e-1f59-4d2a-9c3e-5e1a0f7b2d11\",\"method\":\"email\","
            + "\"email\":\"paid.user@example.com\",\"client_type\":\"paid\",\"status\":\"active\"}";

    /** A paid user from the start to the locations screen, its inventory shown. */
    static LocationsActivity openAsPaidUser() throws Exception {
        storeUser(PAID_USER);
        // The user is stored before reach, so the start flow lands on the dashboard signed in.
        return open(reach(DashboardActivity.class));
    }

    /** From the start with no user: continue as guest (a freemium user), then the locations screen. */
    static LocationsActivity openAsGuest() throws Exception {
        AuthActivity auth = reach(AuthActivity.class);
        // Back on the auth screen continues as guest; the screen must finish before locations are
        // opened from it.
        auth.getOnBackPressedDispatcher().onBackPressed();
        if (!await(auth::isFinishing)) {
            throw new AssertionError("the guest sign-in does not finish");
        }
        return open(auth);
    }

    public static LocationsActivity open(android.app.Activity from) throws Exception {
        LocationsActivity activity = Robolectric.buildActivity(LocationsActivity.class,
                new Intent(from, LocationsActivity.class)).setup().get();
        // Throws rather than returning an empty screen, so tests fail here if the locations list
        // never fills.
        if (!await(() -> !titles(activity).isEmpty())) {
            throw new AssertionError("no locations shown");
        }
        return activity;
    }

    /** Idles the main looper while answers come in, until done or about 30 s have passed. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each advancing 100 ms of looper time and sleeping 100 ms of real
        // time, so about 30 s before giving up.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives background threads time to answer; idling alone does not
            // advance them.
            Thread.sleep(100);
        }
        // Checked once more after the loop, so a condition met on the last round still counts.
        return done.getAsBoolean();
    }

    /** The shown rows of the screen's lists (the list items that hold a location_card_title), in order. */
    static List<View> rows(LocationsActivity activity) {
        List<View> rows = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), rows);
        return rows;
    }

    /** The shown rows' titles, in order. */
    static List<String> titles(LocationsActivity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity)) {
            titles.add(((TextView) row.findViewById(R.id.location_card_title)).getText().toString());
        }
        return titles;
    }

    /** The shown row titled name. */
    public static View row(LocationsActivity activity, String name) {
        for (View row : rows(activity)) {
            if (((TextView) row.findViewById(R.id.location_card_title)).getText().toString().equals(name)) {
                return row;
            }
        }
        // The message lists every shown title, for diagnosis.
        throw new AssertionError(name + " is not shown: " + titles(activity));
    }

    /**
     * Walks the tree depth-first in child order, so rows come out in screen order.
     */
    private static void collect(View view, List<View> rows) {
        if (!view.isShown()) {
            // A hidden view's whole subtree is skipped, so rows of a collapsed section are not
            // collected.
            return;
        }
        if (view.getId() == R.id.location_card_title) {
            View row = view;
            // Climbs from the title to the view whose parent is the RecyclerView, that is, the
            // list item itself.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            rows.add(row);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), rows);
            }
        }
    }
}
