/*
 * While connected on the dashboard, the test opens the locations screen and taps the United
 * States. It expects the confirmation AlertDialog that holds the remember-choice checkbox, and
 * confirms it with the positive button. The locations screen must then finish, and the status, the
 * connection's country and the home screen's location name must all read the new country together.
 */
package app.minerel.ui.locations;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.minerel.DashboardRoute;
import app.minerel.R;
import app.minerel.Screens;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Change of location while connected: another country picked in the locations list asks first
 * (the remember-choice dialog); confirmed, the list closes and the VPN reconnects there.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeLocationTest extends DashboardRoute {

    @Test
    @Config(qualifiers = "+h800dp") // a screen tall enough for the locations' rows (without native graphics a line of text is 41 px high)
    public void anotherCountryWhileConnectedAsksThenReconnectsThere() throws Exception {
        DashboardActivity dashboard = reachDashboard();
        HomeFragment home = home(dashboard);
        HomeFragmentBinding view = home.getBinding();
        assertTrue("no connecting state", tapConnect(home));
        assertTrue("not connected", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())));

        // Opened from the dashboard's activity, as the home screen's locations button does.
        LocationsActivity locations = LocationsRoute.open(dashboard);
        View unitedStates = LocationsRoute.row(locations, "United States");
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(locations.getWindow().getDecorView(), unitedStates);
        // Because a VPN is already up, this tap does not connect at once but raises the
        // confirmation dialog.
        unitedStates.performClick();
        // The dialog is recognised by its checkbox, since other AlertDialogs may also be the
        // latest one.
        assertTrue("no change-of-location dialog (remember choice)", await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.remember_choice_check) != null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The failure message states what went wrong, while the awaited condition is that the
        // screen finishes.
        assertTrue("the locations screen stays open", await(locations::isFinishing));
        // the SDK dialled the new country's server, and the home screen shows it
        assertTrue("not reconnected there", await(() -> "CONNECTED".equals(home.getViewModel().getVpnStatus())
                && "United States".equals(home.getViewModel().getConnectionDetails().getCountry())
                && "United States".equals(view.locationName.getText().toString())));
    }
}
