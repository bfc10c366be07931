/*
 * Routes a view click to one of several list callbacks, chosen by the integer kind given at
 * construction. The three untyped references owner, target and data are cast to different classes
 * in each branch. The caller must pass the exact combination that branch expects, or the click
 * throws ClassCastException. Adapter positions are read from the holder when the click happens,
 * not when the listener is built, so a row that moved after binding reports its current position.
 */
package app.locationlist

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.minerel.R
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.model.AppInfo
import app.minerel.ui.locations.ui.cities.CitiesFragment
import app.ui.apps.AppSection
import locationsearch.OpenCitiesDirections

/**
 * kind selects the branch in onClick; values 0 to 11 have their own branches, and every other
 * value falls to the app-section branch.
 */
class ClickDispatcher(
    private val owner: Any,
    private val target: Any,
    private val data: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val o = owner as ScreenLocationAdapter
                val t = target as AtomDataManager.Location
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) once the holder is no
                // longer bound, and that value is forwarded unchanged.
                val idx = (data as ScreenLocationAdapter.ScreenLocationViewHolder).bindingAdapterPosition
                o.itemClickListener.invoke(t, idx, ItemType.Favorite, t.isFree)
            }
            1 -> {
                val o = owner as SearchLocationAdapter.SearchLocationViewHolder
                val t = target as SearchLocationAdapter
                val idx = (data as SearchLocationAdapter.SearchLocationViewHolder).bindingAdapterPosition
                // The second argument is always true here, and the holder's location must be
                // non-null or the !! throws.
                t.favoriteListener.invoke(o.location!!, true, idx)
            }
            2 -> {
                val o = owner as SearchLocationAdapter
                val t = target as AtomDataManager.Location
                val idx = (data as SearchLocationAdapter.SearchLocationViewHolder).bindingAdapterPosition
                // Unlike kind 0, this listener gets no isFree flag.
                o.itemClickListener.invoke(t, idx, ItemType.Favorite)
            }
            3 -> {
                val o = owner as RecyclerView.ViewHolder
                val t = target as LocationsAdapter<*>
                // Maps the holder's view type back to an item type to match
                // LocationsAdapter.getItemViewType: view type 1 gives Recent, 2 gives Favorite,
                // and 0, 3 or anything else give Location.
                val etype = when (o.itemViewType) {
                    1 -> ItemType.Recent
                    2 -> ItemType.Favorite
                    else -> ItemType.Location
                }
                val v = data as AtomDataManager.Location
                t.itemClickListener.invoke(v, o.bindingAdapterPosition, etype, v.isFree)
            }
            4 -> {
                val o = owner as LocationsAdapter.LocationViewHolder<*>
                val t = target as LocationsAdapter<*>
                val v = data as RecyclerView.ViewHolder
                val loc = o.location as AtomDataManager.Location
                // Requests the opposite of the current flag, so a location with favorite true is
                // sent with false; the location is read from the holder at click time.
                t.favoriteListener.invoke(loc, !loc.favorite, v.bindingAdapterPosition, loc.isFree)
            }
            5 -> {
                val o = owner as CityLocationAdapter
                val t = target as AtomDataManager.Location
                val holder = data as CityLocationAdapter.CityLocationViewHolder
                // Passes the current favorite flag as it is, not its negation.
                o.favoriteListener.invoke(t, t.favorite, holder.bindingAdapterPosition, t.isFree)
            }
            6 -> {
                val o = owner as RecentsSection
                val t = target as AtomDataManager.Location
                val idx = (data as RecentsSection.LocationViewHolder).bindingAdapterPosition
                o.itemClickListener.invoke(t, idx, ItemType.Recent, t.isFree)
            }
            7 -> {
                val o = owner as LocationListAdapter
                val t = target as AtomDataManager.Location
                val idx = (data as LocationListAdapter.LocationViewHolder).bindingAdapterPosition
                // Like kind 2, no isFree flag is passed.
                o.itemClickListener.invoke(t, idx, ItemType.Recent)
            }
            8 -> {
                val o = owner as SearchAdapter
                val t = target as AtomDataManager.Location
                val idx = (data as RecyclerView.ViewHolder).bindingAdapterPosition
                // Every search result click reports ItemType.Search.
                o.clickListener.invoke(t, idx, ItemType.Search, t.isFree)
            }
            9 -> {
                val o = owner as LocationsAdapter.LocationViewHolder<*>
                val t = target as SearchAdapter
                val v = data as LocationsAdapter.LocationViewHolder<*>
                val loc = o.location as AtomDataManager.Location
                t.favoriteListener.invoke(loc, !loc.favorite, v.bindingAdapterPosition, loc.isFree)
            }
            10 -> {
                val o = owner as SearchAdapter
                val t = target as AtomDataManager.Location
                val v = data as LocationsAdapter.LocationViewHolder<*>
                // With showCities set, the city callback handles the click. Otherwise only free
                // locations navigate, and only while the current back stack destination is
                // citiesFragment. A location that is not free does nothing in that mode.
                if (o.showCities) {
                    o.cityClickListener.invoke(t, v.bindingAdapterPosition, ItemType.Location, t.isFree)
                } else if (t.isFree) {
                    val args = OpenCitiesDirections(t)
                    val e = view.findNavController().currentBackStackEntry
                    if (e?.destination?.id == R.id.citiesFragment) view.findNavController().navigate(args)
                }
            }
            11 -> {
                val o = owner as CitiesFragment
                val t = target as AtomDataManager.Location
                // In this branch data must itself be an ItemType, not a holder.
                o.addFreeTime(t, data as ItemType)
            }
            else -> {
                // Any kind not matched above, including negative values, lands here and always
                // passes true.
                val o = owner as AppSection.PlainAppViewHolder
                val t = target as AppSection
                val v = data as AppSection.PlainAppViewHolder
                t.actionListener.invoke(o.appInfo as AppInfo, true, v.bindingAdapterPosition)
            }
        }
    }
}
