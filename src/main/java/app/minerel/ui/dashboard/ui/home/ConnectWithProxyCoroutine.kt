package app.minerel.ui.dashboard.ui.home

import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.analytics.Screen
import app.minerel.common.data.inventory.ItemType
import app.minerel.ui.base.connection.ConnectParams
import kotlinx.coroutines.CoroutineScope

// Switches to the proxy protocol and connects to the selected location.
// A selected city is resolved by its code; if nothing is found, the recommended location is used.
internal fun connectWithProxyBlock(
    viewModel: HomeViewModel,
    reconnect: ItemType.Reconnect,
): suspend CoroutineScope.() -> Unit = {
    val atom = viewModel.atom
    viewModel.pendingConnectParams = null
    viewModel.persistenceStorage.protocol = "Proxy"
    val userManager = viewModel.userManager
    userManager.clearLocationCache()
    userManager.clearLocationFilter()
    val connection = viewModel.recentConnection
    val location: AtomDataManager.Location? =
        if (connection.selectedLocation?.locationType != AtomDataManager.LocationType.City &&
            connection.selectedLocation != null
        ) {
            // A selection that is not a city (such as a country) is used as it is, without a
            // lookup.
            connection.selectedLocation
        } else {
            // Cities, and an empty selection, are looked up by code; a null selection passes an
            // empty code, and when the lookup finds nothing the recommended location is used
            // instead.
            atom.getLocationByISO(connection.selectedLocation?.code ?: "")
                ?: atom.getRecommendedLocation()
        }
    viewModel.sendEvent(
        HomeEvent.Connect(ConnectParams(location, false, reconnect, Screen.Protocol, true)),
    )
}
