/*
 * Shows search results from a fixed list of locations, all in one card row type, and narrows them
 * through an Android Filter. SearchFilter builds a new result list from the query off the main
 * thread. publishResults then swaps filteredLocations, tells filterListener whether the result is
 * empty, and refreshes the list. Each bound row wires ClickDispatcher kinds 8, 9 and 10 to
 * clickListener, favoriteListener, and either cityClickListener or navigation to the cities
 * screen.
 */
package app.locationlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.minerel.R
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.util.extensions.invisible
import app.minerel.common.util.extensions.setVisible
import app.minerel.common.util.extensions.setVisibleOrGone
import app.minerel.common.util.extensions.visible
import app.minerel.databinding.AbstractCardItemBinding
import java.util.ArrayList
import java.util.Locale
import locationsearch.SearchLocationAction
import locationsearch.SearchLoadingObserver

class SearchAdapter(
    private val activity: FragmentActivity?,
    private val itemType: ItemType.Location,
    private val allLocations: ArrayList<AtomDataManager.Location>,
    val clickListener: SearchLocationAction,
    private val filterListener: SearchLoadingObserver,
    val favoriteListener: SearchLocationAction,
    val cityClickListener: SearchLocationAction,
    val showCities: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Starts as the same list object as allLocations, so every location shows before any filter
     * runs.
     */
    private var filteredLocations: ArrayList<AtomDataManager.Location> = allLocations

    override fun getItemCount(): Int = filteredLocations.size

    /**
     * Always 3, so onCreateViewHolder ignores viewType and every row is a LocationViewHolder.
     */
    override fun getItemViewType(position: Int): Int = 3 // Only generic viewHolder

    override fun getFilter(): Filter = SearchFilter()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Exceptions during binding are caught and ignored, and the row click listener is attached
        // only if bindSearchItem completes.
        try {
            val location = filteredLocations[position]
            bindSearchItem(holder, location)
            holder.itemView.setOnClickListener(ClickDispatcher(this, location, holder, 8))
        } catch (_: Exception) { }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LocationsAdapter.LocationViewHolder<AtomDataManager.Location>(
            AbstractCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun bindSearchItem(holder: RecyclerView.ViewHolder, item: AtomDataManager.Location) {
        val location = item
        val viewHolder = holder as LocationsAdapter.LocationViewHolder<AtomDataManager.Location>

        // Extended search layout visuals
        viewHolder.binding.cardBadge.setNextFocusRightId(R.id.listView)
        viewHolder.binding.cardRoot.setNextFocusLeftId(R.id.onOffSwitch)
        viewHolder.binding.contentLayout.setBackgroundResource(R.drawable.ripple_card_secondary)
        viewHolder.binding.contentLayout.background = null
        viewHolder.binding.titleView.text = location.getDisplayName()

        // Locale.ENGLISH keeps the lowercased code independent of the device locale; code DE looks
        // up ic_rounded_de.
        val flagName = location.code.lowercase(Locale.ENGLISH)
        val drawableId = try {
            activity?.resources?.getIdentifier(
                "ic_rounded_$flagName",
                "drawable",
                activity.packageName
            ) ?: R.drawable.progress_icon
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.progress_icon
        }

        viewHolder.binding.alertIcon.setBackgroundResource(drawableId ?: R.drawable.progress_icon)
        // Favorite toggle - hidden in search
        viewHolder.binding.cardAlert.invisible()

        // Details button only for countries
        if (itemType is ItemType.Location) {
            // Shown for Country locations, but the cities check below can hide it again, so the
            // final state depends on both checks.
            viewHolder.binding.cardRoot.setVisible(
                location.locationType is AtomDataManager.LocationType.Country
            )
            viewHolder.binding.contentLayout.background = null
        }

        viewHolder.binding.subtitleView.setVisibleOrGone(location.isP2pEnabled)
        // Arrow icon visibility logic
        if (location.isFree) {
            viewHolder.binding.arrowIcon?.invisible()
        } else {
            viewHolder.binding.arrowIcon?.visible()
        }

        // Favorite button click
        viewHolder.binding.cardAlert.setOnClickListener(ClickDispatcher(viewHolder, this, holder, 9))

        // Details button: hidden without cities, otherwise opens them
        if (!location.isCitiesAvailable()) {
            // A location without cities has its details button hidden, whether or not it is a
            // country.
            viewHolder.binding.cardRoot.setVisibleOrGone(false)
        } else {
            // Kind 10 calls cityClickListener when showCities is set; otherwise, for free
            // locations, it navigates with OpenCitiesDirections.
            viewHolder.binding.cardRoot.setOnClickListener(ClickDispatcher(this, location, viewHolder, 10))
        }

        // Update binding for data binding
        viewHolder.location = location
        viewHolder.binding.executePendingBindings()
    }

    inner class SearchFilter : Filter() {
        /**
         * Filter runs this on a worker thread and publishResults on the main thread.
         * filteredLocations is assigned only in publishResults.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val input = charSequence.toString()
            val result: ArrayList<AtomDataManager.Location>
            if (input.isEmpty()) {
                // An empty query returns allLocations itself, not a copy.
                result = allLocations
            } else {
                // Parents match on display name or code, and children match only on display name,
                // both case-insensitively with Locale.ROOT. Children are checked whether or not
                // their parent matched, so a query that matches a country and one of its cities
                // adds both, parent first.
                val filtered = ArrayList<AtomDataManager.Location>()
                allLocations.forEach { location ->
                    // Match parent location
                    if (location.getDisplayName().lowercase(Locale.ROOT).contains(input.lowercase(Locale.ROOT))
                        || location.code.lowercase(Locale.ROOT).contains(input.lowercase(Locale.ROOT))) {
                        filtered.add(location)
                    }
                    // Search in nested children
                    location.locations.forEach { child: AtomDataManager.Location ->
                        if (child.getDisplayName().lowercase(Locale.ROOT).contains(input.lowercase(Locale.ROOT))) {
                            filtered.add(child)
                        }
                    }
                }
                result = filtered
            }

            return FilterResults().apply { values = result }
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Runs on the main thread, so the swap and notifyDataSetChanged happen together.
            // filterListener receives true and the query text when nothing matched.
            filteredLocations = (filterResults.values) as ArrayList<AtomDataManager.Location>
            filterListener.invoke(filteredLocations.isEmpty(), charSequence.toString())
            notifyDataSetChanged()
        }
    }
}
