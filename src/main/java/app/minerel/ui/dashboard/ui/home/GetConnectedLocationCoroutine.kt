/*
 * Produces a coroutine block that resolves the connected location for the recent connection's
 * selected location through the location repository and stores it on that connection. Once a
 * location is found, two separate main-dispatcher coroutines run: one publishes the Connected
 * state, the other reports whether a NAS identifier exists. hasNasIdentifier is only ever set to
 * true here, never cleared. Any exception from the lookup is printed and swallowed.
 */
package app.minerel.ui.dashboard.ui.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Looks up the connected location for the current selection and publishes it on the main dispatcher.
internal fun getConnectedLocationBlock(
    viewModel: HomeViewModel,
): suspend CoroutineScope.() -> Unit = {
    val dispatcherProvider = viewModel.dispatcherProvider
    val connection = viewModel.recentConnection
    try {
        // With no selected location the lookup is skipped and nothing is stored or published.
        val location = connection.selectedLocation?.let { viewModel.locationRepository.getConnectedLocation(it) }
        if (location != null) {
            connection.connectedLocation = location
            viewModel.viewModelScope.launch(dispatcherProvider.main) {
                viewModel.connectedLocationState.value = LocationState.Connected(location)
            }
            viewModel.viewModelScope.launch(dispatcherProvider.main) {
                val nasIdentifier = location.nasIdentifier
                if (nasIdentifier == null || nasIdentifier.length == 0) {
                    // Fall back to the NAS identifier of the active connection
                    val details = viewModel.getConnectionDetails()
                    if (details != null) {
                        val connectedNasIdentifier = details.nasIdentifier
                        if (connectedNasIdentifier != null && connectedNasIdentifier.length > 0) {
                            viewModel.hasNasIdentifier.postValue(true)
                        }
                    }
                } else {
                    viewModel.hasNasIdentifier.postValue(true)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
