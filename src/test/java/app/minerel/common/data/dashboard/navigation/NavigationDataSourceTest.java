/*
 * Checks which drawer entries NavigationDataSource builds for guests, paid users and unpaid users,
 * comparing only each entry's action and the order of the entries. The same source object is
 * queried again after the UI mode is switched to television, so the test expects the lists to
 * follow the mode at the time of the call, not the mode when the source was built.
 */
package app.minerel.common.data.dashboard.navigation;

import static app.minerel.common.model.navigation.NavigationActions.ACCOUNT_DETAILS;
import static app.minerel.common.model.navigation.NavigationActions.LOCATION;
import static app.minerel.common.model.navigation.NavigationActions.LOGIN;
import static app.minerel.common.model.navigation.NavigationActions.LOGOUT;
import static app.minerel.common.model.navigation.NavigationActions.SETTINGS;
import static app.minerel.common.model.navigation.NavigationActions.SETUP_DEVICE;
import static app.minerel.common.model.navigation.NavigationActions.SUPPORT;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.minerel.common.model.navigation.NavigationActions;
import app.minerel.common.model.navigation.NavigationModel;

/** The drawer's entries for each kind of user: login for guests, account details for paid users, logout only when unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationDataSourceTest {

    /**
     * Reduces each model to its action, so the assertions check the kind and order of the entries
     * without depending on titles, icons or how NavigationModel defines equality.
     */
    private static List<NavigationActions> actions(List<NavigationModel> list) {
        List<NavigationActions> out = new ArrayList<>();
        for (NavigationModel model : list) out.add(model.getNavigationAction());
        return out;
    }

    @Test
    public void eachUserKindGetsItsEntriesAndTvDropsDeviceSetup() {
        Context context = ApplicationProvider.getApplicationContext();
        NavigationDataSource source = new NavigationDataSource(context);
        // Guests get LOGIN first and paid users get ACCOUNT_DETAILS second. Both lists end with
        // SETUP_DEVICE while the mode is not television.
        assertEquals(Arrays.asList(LOGIN, LOCATION, SUPPORT, SETTINGS, SETUP_DEVICE), actions(source.getNavigationListFreemium()));
        assertEquals(Arrays.asList(LOCATION, ACCOUNT_DETAILS, SUPPORT, SETTINGS, SETUP_DEVICE), actions(source.getNavigationListPremium()));
        // The unpaid list is short and ends with LOGOUT. It is checked only before the mode
        // change, so its television form is not asserted.
        assertEquals(Arrays.asList(LOCATION, SETTINGS, LOGOUT), actions(source.getNavigationListUnPaidUser()));

        // Robolectric's UiModeManager shadow changes the mode reported through this context. From
        // here the freemium and premium lists must drop SETUP_DEVICE, and every other entry keeps
        // its place.
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertEquals(Arrays.asList(LOGIN, LOCATION, SUPPORT, SETTINGS), actions(source.getNavigationListFreemium()));
        assertEquals(Arrays.asList(LOCATION, ACCOUNT_DETAILS, SUPPORT, SETTINGS), actions(source.getNavigationListPremium()));
    }
}
