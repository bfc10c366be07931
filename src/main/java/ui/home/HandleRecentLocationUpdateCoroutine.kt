package ui.home

import app.minerel.ui.dashboard.ui.home.HomeFragment

/** Shows the selected location and makes the recent location view clickable. */
fun handleRecentLocationUpdateCoroutine(fragment: HomeFragment) {
    // With no selected location, the view is left unchanged and gets no click listener.
    val location = fragment.viewModel.recentConnection.selectedLocation ?: return
    val binding = fragment.binding

    // Update UI with the selected location

    binding?.recentLocationName?.text = location.getDisplayNameLocationScreen()

    // Handle flag icon, falling back to the default flag drawable
    binding?.recentLocationFlag?.setImageResource(
        fragment.getFlagResourceId(location.code.lowercase()) ?: 2131231466
    )

    // The listener receives the location captured here, so later changes to the selection do not
    // affect this click.
    binding?.recentLocationLayout?.setOnClickListener(LocationClickListener(fragment, location, 2))
}
