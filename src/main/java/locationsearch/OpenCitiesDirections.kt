/*
 * Navigates along the openCities action with a Bundle that ActionLocationsToCities builds from the
 * same country, so both actions carry identical arguments.
 */
package locationsearch

import androidx.navigation.NavDirections
import android.os.Bundle
import app.minerel.R
import app.minerel.common.atom.bpc.AtomDataManager
import locations.ActionLocationsToCities

/**
 * Navigation action from search to the cities of the chosen country (the graph's "openCities"
 * action); it carries the same "country" argument as the action from the locations list.
 */
data class OpenCitiesDirections(
    val country: AtomDataManager.Location
) : NavDirections {
    override val actionId: Int get() = R.id.openCities

    /**
     * A new Bundle is built on every read.
     */
    override val arguments: Bundle get() = ActionLocationsToCities(country).arguments
}
