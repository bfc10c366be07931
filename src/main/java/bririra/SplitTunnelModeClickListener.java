/*
 * Handles clicks on the three split tunneling choices in the filter sheet. Each branch does
 * nothing if its own checkbox is already checked. Otherwise it shows or hides the app container,
 * sends Retry, makes its checkbox the only checked one, stores the status string as both pending
 * and persisted, and then sends Refresh. filterBinding is re-read and null-checked before each
 * view access, so a cleared binding skips the view updates while the view model and storage still
 * change.
 */
package bririra;

import app.minerel.databinding.FilterSheetBinding;

import android.view.View;

import app.minerel.common.util.extensions.ViewKt;
import app.minerel.ui.settings.ui.advanced.bririra.home.HomeEvent;
import app.minerel.ui.settings.ui.advanced.bririra.home.BririRaFragment;
import app.minerel.ui.settings.ui.advanced.bririra.home.SplitTunnelViewModel;

public final class SplitTunnelModeClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; one listener is built per option, each with its own code.
     */
    public final int mode;
    public final BririRaFragment fragment;

    public SplitTunnelModeClickListener(BririRaFragment bririRaFragment, int i) {
        this.mode = i;
        this.fragment = bririRaFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0: split tunneling off, 1: allowed apps, otherwise: disallowed apps
        switch (this.mode) {
            case 0: {
                BririRaFragment fragment = this.fragment;
                FilterSheetBinding binding = fragment.filterBinding;
                // A null binding counts as not checked, so the mode is still switched and saved
                // even when the sheet's views are gone.
                if (binding == null || !binding.checkOff.isChecked()) {
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        // Off hides the whole container and below also hides the header and list,
                        // so no app picker stays on screen.
                        binding.appsContainer.setVisibility(View.GONE);
                    }
                    // Retry (note whether the VPN is up) is sent before the checkboxes and stored
                    // status change, and Refresh (post the status) only after the preference is
                    // written, so listeners see the change bracketed.
                    fragment.getViewModel().handleEvent(HomeEvent.Retry.INSTANCE);
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        ViewKt.setVisibleOrGone(binding.appsHeader, false);
                    }
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        ViewKt.setVisibleOrGone(binding.appsList, false);
                    }
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        // The three setChecked calls leave exactly one box checked; for example,
                        // tapping Off while Allowed is checked gives off true, allowed false,
                        // disallowed false.
                        binding.checkAllowedApps.setChecked(false);
                    }
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        binding.checkOff.setChecked(true);
                    }
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        binding.checkDisallowedApps.setChecked(false);
                    }
                    SplitTunnelViewModel viewModel = fragment.getViewModel();
                    // Pending and persisted status get the same string, and these three strings
                    // are the only values this listener writes.
                    viewModel.setPendingStatus("split_tunnel_status_off");
                    viewModel.getPersistenceStorage().setSplitTunnelStatus("split_tunnel_status_off");
                    fragment.getViewModel().handleEvent(HomeEvent.Refresh.INSTANCE);
                }
                return;
            }
            case 1: {
                BririRaFragment fragment = this.fragment;
                FilterSheetBinding binding = fragment.filterBinding;
                // For example, a click while Allowed is already checked does nothing; a click
                // while Off is checked shows the container and makes Allowed the only checked box.
                if (binding == null || !binding.checkAllowedApps.isChecked()) {
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        binding.appsContainer.setVisibility(View.VISIBLE);
                    }
                    fragment.getViewModel().handleEvent(HomeEvent.Retry.INSTANCE);
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        binding.checkAllowedApps.setChecked(true);
                    }
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        binding.checkOff.setChecked(false);
                    }
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        binding.checkDisallowedApps.setChecked(false);
                    }
                    SplitTunnelViewModel viewModel = fragment.getViewModel();
                    // Same order as the Off branch: pending status, then storage, then Refresh.
                    viewModel.setPendingStatus("split_tunnel_allowed_apps");
                    viewModel.getPersistenceStorage().setSplitTunnelStatus("split_tunnel_allowed_apps");
                    fragment.getViewModel().handleEvent(HomeEvent.Refresh.INSTANCE);
                }
                return;
            }
            default: {
                BririRaFragment fragment = this.fragment;
                FilterSheetBinding binding = fragment.filterBinding;
                // Covers every mode other than 0 and 1, so a code such as 2 or -1 selects
                // disallowed apps.
                if (binding == null || !binding.checkDisallowedApps.isChecked()) {
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        binding.appsContainer.setVisibility(View.VISIBLE);
                    }
                    fragment.getViewModel().handleEvent(HomeEvent.Retry.INSTANCE);
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        binding.checkAllowedApps.setChecked(false);
                    }
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        binding.checkOff.setChecked(false);
                    }
                    binding = fragment.filterBinding;
                    if (binding != null) {
                        binding.checkDisallowedApps.setChecked(true);
                    }
                    SplitTunnelViewModel viewModel = fragment.getViewModel();
                    viewModel.setPendingStatus("split_tunnel_do_not_allowed_apps");
                    viewModel.getPersistenceStorage().setSplitTunnelStatus("split_tunnel_do_not_allowed_apps");
                    // Refresh goes out only after the disallowed-apps status is written to
                    // storage.
                    fragment.getViewModel().handleEvent(HomeEvent.Refresh.INSTANCE);
                }
                return;
            }
        }
    }
}
