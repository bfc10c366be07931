/*
 * Turns a tap on a location's details button into navigation to its cities, passing the location
 * as the action's argument; taps on locations whose isFree is false are ignored.
 */
package app.locationlist

import android.view.View
import androidx.navigation.findNavController
import app.minerel.R
import app.minerel.common.atom.bpc.AtomDataManager
import locations.ActionLocationsToCities

/**
 * Details button of a country row: opens the country's cities, as the cities card of the city
 * adapter does, and only while the locations list is the current destination.
 */
class LocationDetailsClickListener(
    private val location: AtomDataManager.Location
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!location.isFree) return
        val navController = view.findNavController()
        // A tap that arrives once another screen is current, such as a quick second tap, is
        // dropped here.
        if (navController.currentBackStackEntry?.destination?.id == R.id.serverListFragment) {
            navController.navigate(ActionLocationsToCities(location))
        }
    }
}
