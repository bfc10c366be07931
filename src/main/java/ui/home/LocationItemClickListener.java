/*
 * Connects to one of the two suggested locations when its card on the home screen is tapped: mode
 * 0 takes the first list entry and any other mode the second. Before connecting it checks the
 * binding's view model, and a disconnected freemium user gets the navigation drawer opened
 * instead. LocationObserver creates these listeners each time the location list changes, so the
 * list held here is the one shown when the cards were last bound.
 */
package ui.home;

import android.view.View;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.analytics.Screen;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.common.user.UserManager;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.base.connection.ConnectParams;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.dashboard.ui.home.HomeViewModel;
import connection.ConnectionViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocationItemClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragmentBinding binding;
    public final HomeFragment fragment;
    /**
     * Raw list whose entries are cast to AtomDataManager.Location when read. A null list makes a
     * tap do nothing once it passes the freemium check.
     */
    public final List locations;

    public LocationItemClickListener(HomeFragmentBinding binding, HomeFragment fragment, List locations, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.fragment = fragment;
        this.locations = locations;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                HomeFragmentBinding binding = this.binding;
                HomeFragment fragment = this.fragment;
                // A null binding view model gives a null status, which never equals DISCONNECTED.
                // The freemium check is then skipped and the tap goes straight to connecting.
                ConnectionViewModel connectionViewModel = binding.viewModel;
                String freemiumOrPremium = null;
                String vpnStatus = connectionViewModel != null ? connectionViewModel.getVpnStatus() : null;
                if (Intrinsics.areEqual(vpnStatus, "DISCONNECTED")) {
                    HomeViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        UserManager userManager = viewModel.getUserManager();
                        if (userManager != null) {
                            freemiumOrPremium = userManager.isFreemiumOrPremium();
                        }
                    }
                    // Intrinsics.areEqual treats null as unequal to "freemium", so a missing user
                    // manager counts as a non-freemium user. The break skips the connect step.
                    if (Intrinsics.areEqual(freemiumOrPremium, "freemium")) {
                        fragment.openNavigationDrawer();
                        break;
                    }
                }

                List locations = this.locations;
                if (locations != null) {
                    // Only null is ruled out here, so an empty list would make get(0) throw
                    // IndexOutOfBoundsException. LocationObserver installs these listeners only
                    // for non-empty lists.
                    AtomDataManager.Location location = (AtomDataManager.Location) locations.get(0);
                    if (location != null) {
                        fragment.dispatchConnect(new ConnectParams(location, true, ItemType.Location.INSTANCE, Screen.Dashboard.INSTANCE, false));
                    }
                }
                break;
            }
            default: {
                HomeFragmentBinding binding = this.binding;
                HomeFragment fragment = this.fragment;
                ConnectionViewModel connectionViewModel = binding.viewModel;
                String freemiumOrPremium = null;
                String vpnStatus = connectionViewModel != null ? connectionViewModel.getVpnStatus() : null;
                if (Intrinsics.areEqual(vpnStatus, "DISCONNECTED")) {
                    HomeViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        UserManager userManager = viewModel.getUserManager();
                        if (userManager != null) {
                            freemiumOrPremium = userManager.isFreemiumOrPremium();
                        }
                    }
                    if (Intrinsics.areEqual(freemiumOrPremium, "freemium")) {
                        fragment.openNavigationDrawer();
                        break;
                    }
                }

                List locations = this.locations;
                // With a single location the right card does nothing, because index 1 is read only
                // when the list holds more than one entry.
                if (locations != null && locations.size() > 1) {
                    AtomDataManager.Location location = (AtomDataManager.Location) locations.get(1);
                    if (location != null) {
                        fragment.dispatchConnect(new ConnectParams(location, true, ItemType.Location.INSTANCE, Screen.Dashboard.INSTANCE, false));
                    }
                }
            }
        }

    }
}
