package ui.home

import app.minerel.ui.dashboard.ui.home.HomeFragment
import app.minerel.common.util.extensions.visible

/** Loads the recent location and shows its name and flag. */
suspend fun handleRecentLocationCoroutine(fragment: HomeFragment) {
    val recentLocation = fragment.viewModel.getRecentLocation()
    val binding = fragment.binding

    // The layout is made visible before its contents are filled in; every binding access is
    // null-safe, so nothing happens once the binding is gone.
    binding?.recentLocationLayout?.visible()

    binding?.recentLocationName?.text = recentLocation.getDisplayNameLocationScreen()

    // Handle flag icon, falling back to the default flag drawable
    binding?.recentLocationFlag?.setImageResource(
        fragment.getFlagResourceId(recentLocation.code.lowercase()) ?: 2131231466
    )
}
