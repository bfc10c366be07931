/*
 * Waits half a second, then unsets the favorite flag on each location-section entry that no longer
 * appears in the favorites section, and tells that section's adapter to redraw each changed row.
 * Both sections are read and changed in place through the fragment.
 */
package locations

import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.ui.locations.ui.LocationsFragment
import kotlinx.coroutines.delay

class FavoriteCleanupCoroutine(
    private val fragment: LocationsFragment
) {

    suspend operator fun invoke() {
        delay(500)
        // Clear the favorite flag on locations that are no longer in the favorites section
        for (i in 0..<fragment.locationSection.locations.size) {
            val location: AtomDataManager.Location = fragment.locationSection.locations[i]
            // Membership uses Location equality, not identity.
            if (location.favorite && !fragment.favoriteSection.locations.contains(location)) {
                fragment.locationSection.locations[i].favorite = false
                fragment.sectionedAdapter
                    .getAdapterForSection(fragment.locationSection)
                    .notifyItemChanged(fragment.locationSection.locations.indexOf(location))
            }
        }
    }
}
