/*
 * Copies the connection's location name into the given server filter, preferring the city over a
 * non-empty country, then stores the filter on the view model's recent connection.
 */
package ui.home

import app.minerel.common.atom.bpc.LocationServerFilter
import app.minerel.ui.dashboard.ui.home.HomeViewModel
import com.lorrovia.sdk.android.ConnectionDetails

suspend fun saveServerFilterCoroutine(
    connectionDetails: ConnectionDetails,
    locationServerFilter: LocationServerFilter?,
    viewModel: HomeViewModel
) {
    if (connectionDetails.city != null) {
        // A city whose name is null gives an empty string, and the country is then not consulted.
        locationServerFilter?.locationName = connectionDetails.city!!.name ?: ""
    } else if (connectionDetails.country != null && connectionDetails.country!!.isNotEmpty()) {
        locationServerFilter?.let {
            it.locationName = connectionDetails.country!!
        }
    }
    // The filter is stored even when it is null.
    viewModel.recentConnection.setLocationServerFilter(locationServerFilter)
}
