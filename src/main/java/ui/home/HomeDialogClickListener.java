/*
 * Runs the action behind a home-screen dialog button. The action is chosen by the mode given at
 * construction, not by which button was pressed, since the which index is ignored. Mode 0 starts a
 * reconnect through the proxy coroutine, modes 1 and 2 abandon the pending connection, and any
 * other mode opens the protocol settings screen.
 */
package ui.home;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import app.minerel.common.data.inventory.ItemType;
import app.minerel.ui.dashboard.ui.home.ConnectWithProxyCoroutineKt;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.dashboard.ui.home.HomeViewModel;
import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity;
import connection.ConnectionViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final HomeFragment fragment;

    public HomeDialogClickListener(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                HomeViewModel viewModel = fragment.getViewModel();
                ItemType.Reconnect reconnect = ItemType.Reconnect.INSTANCE;
                // The job is launched in the view model's scope, so it lives and is cancelled with
                // the view model; dismissing the dialog does not stop it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ConnectWithProxyCoroutineKt.connectWithProxyBlock(
                        viewModel, reconnect));
                break;
            }
            case 1: {
                HomeFragment fragment = this.fragment;
                // Modes 1 and 2 run identical steps: record that the battery prompt was shown,
                // stop the shared reconnect timer, cancel through getAtom(), and clear the saved
                // recent-connection preferences.
                fragment.isBatteryPromptShown = true;
                HomeViewModel viewModel = fragment.getViewModel();
                ConnectionViewModel.cancelReconnectTimer();
                viewModel.getAtom().cancel();
                viewModel.getRecentConnection().clearConnectionPreferences();
                break;
            }
            case 2: {
                HomeFragment fragment = this.fragment;
                fragment.isBatteryPromptShown = true;
                HomeViewModel viewModel = fragment.getViewModel();
                ConnectionViewModel.cancelReconnectTimer();
                viewModel.getAtom().cancel();
                viewModel.getRecentConnection().clearConnectionPreferences();
                break;
            }
            default: {
                Fragment fragment = this.fragment;
                // The intent is built against the hosting activity, while the fragment launches
                // it.
                Intent intent = new Intent(fragment.getActivity(), ProtocolActivity.class);
                fragment.startActivity(intent);
            }
        }

    }
}
