/*
 * Clears the stored filter for the given sort type, then reloads the view model's locations so the
 * list shows unfiltered results.
 */
package locations

import app.minerel.common.data.inventory.SortType

class ClearFilterCoroutine(
    private val viewModel: LocationsViewModel,
    private val sortType: SortType
) {
    suspend operator fun invoke() {
        viewModel.locationRepository.clearFilter(sortType)
        viewModel.fetchLocations()
    }
}
