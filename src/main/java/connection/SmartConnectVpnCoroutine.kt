/*
 * Chooses where a smart connect goes. The repository's recommended location is passed to
 * connectWithLocation when present; otherwise applySmartConnect runs. Any exception is only
 * printed.
 */
package connection

import app.minerel.common.data.analytics.Screen
import app.minerel.common.data.inventory.ItemType

internal class SmartConnectVpnCoroutine(
    private val viewModel: ConnectionViewModel,
    private val type: ItemType,
    private val isInitialConnection: Boolean,
    private val sourceScreen: Screen
) {

    suspend fun run() {

        try {

            val recommendedLocation = viewModel.locationRepository.getRecommendedLocation()
            val selectedProtocol = viewModel.recentConnection.selectedProtocol

            // With the Proxy or WireGuard protocol and no recommended location, nothing is
            // connected and applySmartConnect is skipped.
            if (selectedProtocol == "Proxy" ||
                selectedProtocol == "WireGuard"
            ) {

                recommendedLocation?.let {
                    viewModel.connectWithLocation(it, sourceScreen, type, isInitialConnection)
                }

            } else if (recommendedLocation != null) {
                viewModel.connectWithLocation(recommendedLocation, sourceScreen, type, isInitialConnection)
            } else {
                ConnectionViewModel.applySmartConnect(viewModel, type, sourceScreen)
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
