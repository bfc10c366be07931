/*
 * Answers the switch-server confirmation dialog by sending the home view model either a
 * SwitchServer or a CancelSwitchServer intent for the stored location.
 */
package ui.home;

import android.content.DialogInterface;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.ui.dashboard.ui.home.ConnectionIntent;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

public final class LocationDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final HomeFragment fragment;
    public final AtomDataManager.Location location;

    public LocationDialogClickListener(HomeFragment fragment, AtomDataManager.Location location, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 confirms the switch and every other mode cancels it. The which index is ignored,
        // so each dialog button needs its own listener instance.
        switch (mode) {
            case 0:
                fragment.getViewModel().handleEvent(new ConnectionIntent.SwitchServer(location));
                return;
            default:
                fragment.getViewModel().handleEvent(new ConnectionIntent.CancelSwitchServer(location));
                return;
        }

    }
}
