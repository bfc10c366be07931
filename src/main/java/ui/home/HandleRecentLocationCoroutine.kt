package ui.home

import app.minerel.ui.dashboard.ui.home.HomeFragment
import views.ViewUtils

/** Loads the recent location and shows its name and flag. */
suspend fun handleRecentLocationCoroutine(fragment: HomeFragment) {
    val recentLocation = fragment.viewModel.getRecentLocation()
    val binding = fragment.binding

    // The layout is made visible before its contents are filled in; every binding access is
    // null-safe, so nothing happens once the binding is gone.
    binding?.recentLocationLayout?.let { ViewUtils.show(it) }

    binding?.recentLocationName?.text = recentLocation.displayNameLocationScreen

    // Handle flag icon, falling back to the default flag drawable
    binding?.recentLocationFlag?.setImageResource(
        fragment.getFlagResource(recentLocation.code.lowercase()) ?: 2131231466
    )
}
