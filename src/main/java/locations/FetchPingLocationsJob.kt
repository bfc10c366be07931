package locations

import kotlinx.coroutines.withContext

class FetchPingLocationsJob(private val viewModel: LocationsViewModel) {

    suspend fun fetch() {
        val sectionList = viewModel.locationRepository.getInventoryByPing()
        // Sections are published before the latency scan, which reads section index 2 and so needs
        // three sections.
        withContext(viewModel.dispatcherProvider.main) {
            viewModel.locationSections.setValue(sectionList)
        }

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
