package locations

import kotlinx.coroutines.withContext

class FetchPingLocationsJob(private val viewModel: LocationsViewModel) {

    suspend fun fetch() {
        val sectionList = viewModel.locationRepository.getInventoryByPing()
        // The pinged rows are new locations: fetchLocations marks them free for this user, as on
        // the first load, and publishes the sections.
        viewModel.fetchLocations()

        sectionList[2].items.forEach { item ->
            if (item.latency == 0) {
                val unreachableDcIds = item.dataCenters.filter {
                    !it.reachable
                }.map {
                    it.id
                }
            }
        }
    }
}
