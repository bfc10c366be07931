/*
 * Handles taps on home-screen location controls, turning them into connect requests or freemium
 * checks depending on the mode and the user's plan. The fragment supplies the view models, the
 * connection dispatch and the freemium prompts; this listener only decides which of them to call.
 * Disconnected freemium users are sent to the freemium timeout check instead of connecting, except
 * in mode 1, which checks the remaining freemium time itself.
 */
package ui.home;

import android.view.View;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.analytics.Screen;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.common.util.ConnectionStateUtil;
import app.minerel.ui.base.connection.ConnectParams;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import connection.ConnectionViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class LocationClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragment fragment;
    public final AtomDataManager.Location location;

    /**
     * Fixes mode 0, the smart-connect path. The three-argument constructor at the end of the class
     * accepts any mode.
     */
    public LocationClickListener(AtomDataManager.Location location, HomeFragment fragment) {
        this.mode = 0;
        this.location = location;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                HomeFragment fragment = this.fragment;
                AtomDataManager.Location location = this.location;
                // The result of isFreemiumOrPremium() is compared with equals called on it, so
                // this path needs a non-null plan string. Elsewhere the checks use the
                // null-tolerant Intrinsics comparison instead.
                if (fragment.getViewModel().getUserManager().isFreemiumOrPremium().equals("freemium")) {
                    if (ConnectionStateUtil.isCurrentState(fragment, "DISCONNECTED")) {
                        fragment.checkFreemiumTimeout();
                    } else {
                        // The location is recorded as the connecting location only while the
                        // location view model reports DISCONNECTED. Smart connect itself receives
                        // the Recommended item type, not the location.
                        if (Intrinsics.areEqual(fragment.getLocationViewModel().getVpnStatus(), "DISCONNECTED")) {
                            fragment.getLocationViewModel().setConnectingLocation(location);
                        }

                        ConnectionViewModel.Companion.applySmartConnect(fragment.getLocationViewModel(), ItemType.Recommended.INSTANCE, Screen.Dashboard.INSTANCE);
                    }
                } else {
                    if (Intrinsics.areEqual(fragment.getLocationViewModel().getVpnStatus(), "DISCONNECTED")) {
                        fragment.getLocationViewModel().setConnectingLocation(location);
                    }

                    ConnectionViewModel.Companion.applySmartConnect(fragment.getLocationViewModel(), ItemType.Recommended.INSTANCE, Screen.Dashboard.INSTANCE);
                }
                break;
            }
            case 1: {
                HomeFragment fragment = this.fragment;
                // A disabled view stops delivering clicks, so further taps are ignored until
                // something enables it again; this listener does not.
                view.setEnabled(false);
                HomeFragment.pulseView(view);
                if (Intrinsics.areEqual(fragment.getViewModel().getVpnStatus(), "DISCONNECTED") && Intrinsics.areEqual(fragment.getViewModel().getUserManager().isFreemiumOrPremium(), "freemium")) {
                    // The stored freemium time is a numeric string turned into whole seconds by
                    // integer division: "1500" gives 1 and connects, while "999" gives 0 and opens
                    // the disclaimer dialog. A non-numeric value makes Long.parseLong throw
                    // NumberFormatException.
                    long seconds = Long.parseLong(fragment.getViewModel().getPersistenceStorage().getConnectionTimeFreemium()) / (long)1000;
                    if (seconds >= (long)1) {
                        fragment.dispatchConnect(new ConnectParams(this.location, true, ItemType.Recent.INSTANCE, Screen.Dashboard.INSTANCE, false));
                    } else {
                        fragment.showDisclaimerDialog();
                    }
                } else {
                    fragment.dispatchConnect(new ConnectParams(this.location, true, ItemType.Recent.INSTANCE, Screen.Dashboard.INSTANCE, false));
                }
                break;
            }
            // Any mode other than 0 and 1. Like mode 0, it sends disconnected freemium users to
            // the timeout check. Otherwise it connects straight to this location tagged
            // Recommended, where mode 1 tags it Recent.
            default: {
                view.setEnabled(false);
                HomeFragment fragment = this.fragment;
                HomeFragment.pulseView(view);
                if (fragment.getViewModel().getUserManager().isFreemiumOrPremium().equals("freemium")) {
                    if (ConnectionStateUtil.isCurrentState(fragment, "DISCONNECTED")) {
                        fragment.checkFreemiumTimeout();
                    } else {
                        AtomDataManager.Location location = this.location;
                        ConnectParams params = new ConnectParams(location, true, ItemType.Recommended.INSTANCE, Screen.Dashboard.INSTANCE, false);
                        fragment.dispatchConnect(params);
                    }
                } else {
                    AtomDataManager.Location location = this.location;
                    ConnectParams params = new ConnectParams(location, true, ItemType.Recommended.INSTANCE, Screen.Dashboard.INSTANCE, false);
                    fragment.dispatchConnect(params);
                }
            }
        }

    }

    public LocationClickListener(HomeFragment fragment, AtomDataManager.Location location, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.location = location;
    }
}
