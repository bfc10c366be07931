/*
 * Copies a location, picks the server filters for the copy by item type, records the connection
 * details on the view model's recentConnection, and then hands the copy to setConnectingLocation
 * and atom.connect. Only the copy is assigned new filters, so the Location passed in is not
 * reassigned. All recentConnection fields are filled before startConnectTimeout and connect, and
 * the filtered-server flag is computed only after the filters are settled.
 */
package connection

import app.minerel.common.atom.bpc.AtomDataManager.Location
import app.minerel.common.atom.bpc.AtomDataManager.ServerFilter
import app.minerel.common.atom.bpc.AtomDataManager.ServerFilterType
import app.minerel.common.data.analytics.Screen
import app.minerel.common.data.inventory.ItemType
import java.util.ArrayList

internal class ConnectWithLocationCoroutine(
    private val location: Location,
    private val isInitialConnection: Boolean,
    private val viewModel: ConnectionViewModel,
    private val type: ItemType,
    private val sourceScreen: Screen
) {

    fun run() {
        val selectedLocation = location.copy()

        // On an initial connection, the current properties are saved as JSON into cocProperties
        // before any field below is overwritten.
        if (isInitialConnection) {
            viewModel.recentConnection.cocProperties =
                viewModel.gson.toJson(viewModel.recentConnection.properties)
        }

        if (type == ItemType.SwitchServer) {
            // The current connection's NAS identifier takes precedence over the location's own one
            val filteredServerId = viewModel.getConnectionDetails()
                ?.nasIdentifier
                ?.takeIf { it.isNotEmpty() }
                ?: selectedLocation.nasIdentifier?.takeIf { it.isNotEmpty() }
                ?: ""

            // If neither the current connection nor the location supplies a NAS identifier, no
            // filter is added and the copy's serverFilters stay as they came.
            if (filteredServerId.isNotEmpty()) {
                val filter = ServerFilter(filteredServerId, ServerFilterType(false))
                val references =
                    viewModel.switchServerRepository.getServerFilter(selectedLocation.name)
                if (!references.isEmpty()) {
                    // Removing and then adding moves an equal filter to the end, so it appears
                    // once and last; the stored list is changed in place and written back.
                    if (references.contains(filter)) references.remove(filter)
                    references.add(filter)
                    selectedLocation.serverFilters = references
                    viewModel.switchServerRepository.setServerFilter(
                        selectedLocation.name,
                        references
                    )
                } else {
                    val updatedServerFilters = arrayListOf(filter)
                    viewModel.switchServerRepository.setServerFilter(
                        selectedLocation.name,
                        updatedServerFilters
                    )
                    selectedLocation.serverFilters = updatedServerFilters
                }
            }
        } else if (type == ItemType.Recent) {
            // Recent items get their filters from syncServerFilter, while all other types connect
            // with an empty filter list.
            viewModel.syncServerFilter(selectedLocation)
        } else {
            selectedLocation.serverFilters = ArrayList()
        }

        viewModel.recentConnection.serverFilterList = selectedLocation.serverFilters

        viewModel.recentConnection.connectVia = selectedLocation.locationType.toString()
        viewModel.recentConnection.selectedInterface = type.toString()
        viewModel.recentConnection.selectedLocation = selectedLocation
        viewModel.recentConnection.selectedScreen = sourceScreen.toString()
        viewModel.recentConnection.selectedProtocol =
            viewModel.persistenceStorage.protocol
        viewModel.recentConnection.setPersonalizedServerStatus(
            viewModel.persistenceStorage.personalizedServerStatus)
        viewModel.recentConnection.splitTunnelStatus =
            viewModel.persistenceStorage.splitTunnelStatus

        viewModel.startConnectTimeout()

        // This is true when connectionType is SwitchServer and the filters are null or non-empty,
        // or when it is Recent and personalized server status is on. For example, SwitchServer
        // with one filter gives true, and with an empty list gives false.
        viewModel.recentConnection.setFilteredSeverRequested(
            !((selectedLocation.serverFilters != null &&
                    selectedLocation.serverFilters!!.isEmpty() || selectedLocation.connectionType != ItemType.SwitchServer.toString()) &&
                    (selectedLocation.connectionType != ItemType.Recent.toString() || !viewModel.recentConnection.getPersonalizedServerStatus())))

        viewModel.locationRepository.setConnectingLocation(selectedLocation)
        viewModel.atom.connect(selectedLocation)
    }
}
