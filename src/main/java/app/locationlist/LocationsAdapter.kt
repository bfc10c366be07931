/*
 * Shows a mixed list of section titles and location rows. A String item is a section title, and
 * every other item must be an AtomDataManager.Location. getItemViewType picks a view type per row,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it through
 * bindLocation and then adjusts visibility per type. Row clicks and favorite-toggle clicks go
 * through ClickDispatcher kinds 3 and 4, which call itemClickListener and favoriteListener with
 * the position read at click time.
 */
package app.locationlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.minerel.R
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.util.extensions.inflate
import app.minerel.common.util.extensions.invisible
import app.minerel.common.util.extensions.setVisibleOrGone
import app.minerel.common.util.extensions.visible
import app.cities.nav.CityActionHandler
import app.minerel.databinding.AbstractCardItemBinding
import java.util.ArrayList

/**
 * T is unchecked: non-String items are cast to AtomDataManager.Location when bound, so any other
 * type fails at bind time.
 */
class LocationsAdapter<T>(
    private val activity: FragmentActivity?,
    private val itemType: ItemType.Location,
    private val items: ArrayList<T>,
    val itemClickListener: CityActionHandler,
    val favoriteListener: CityActionHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open class LocationViewHolder<T>(val binding: AbstractCardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Assigned at the end of bindLocation and read by the favorite click handler, so it holds
         * the last location bound to this holder.
         */
        var location: T? = null
    }
    class SectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.titleTextView)
    }
    class RecentHolder<T>(binding: AbstractCardItemBinding) : LocationViewHolder<T>(binding)
    class FavoriteHolder<T>(binding: AbstractCardItemBinding) : LocationViewHolder<T>(binding)

    override fun getItemCount(): Int = items.size

    /**
     * String items are section rows. Other rows take their view type from itemType.
     */
    override fun getItemViewType(position: Int): Int {
        // A String item gives 0 whatever itemType is. For any other item, itemType alone decides,
        // so every location row in one adapter shares a view type; for example, when itemType
        // equals ItemType.Favorite, each location row gets 2.
        return when {
            items[position] is String -> 0
            itemType == ItemType.Section  -> 0
            itemType == ItemType.Recent   -> 1
            itemType == ItemType.Favorite -> 2
            itemType == ItemType.SmartConnect || itemType == ItemType.Search -> 3
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (holder.itemViewType) {
            0 -> {
                // Section — just set the title, nothing else.
                val section = holder as SectionHolder
                section.titleView.text = item as String
            }
            1 -> {
                // Recent
                val recentHolder = holder as LocationViewHolder<AtomDataManager.Location>
                val loc = bindLocation(recentHolder, item)
                // These lines run after bindLocation and override the visibility it set, so recent
                // rows show neither the favorite toggle nor the details button.
                loc.binding.cardAlert.invisible()
                loc.binding.cardRoot.invisible()
            }
            2 -> {
                // Favorite
                val favoriteHolder = holder as LocationViewHolder<AtomDataManager.Location>
                val loc = bindLocation(favoriteHolder, item)

                // The favorite toggle is shown only in the favorites list.
                loc.binding.cardAlert.visible()
                loc.binding.contentLayout.setBackgroundResource(R.drawable.ripple_card)
                loc.binding.cardRoot.invisible()

                // The arrow is shown only for locations that are not free.
                if (loc.location!!.isFree) {
                    loc.binding.arrowIcon?.invisible()
                } else {
                    loc.binding.arrowIcon?.visible()
                }

                val resId = if (loc.location!!.favorite) {
                    R.drawable.ic_round_done_24
                } else {
                    R.drawable.ic_round_add_black_24
                }

                loc.binding.iconView.setImageDrawable(
                    loc.binding.cardAlert.context.getDrawable(resId)
                )

                // Replaces the listener bindLocation set on cardAlert with an equivalent kind 4
                // dispatcher whose owner is the same holder.
                loc.binding.cardAlert.setOnClickListener(
                    ClickDispatcher(loc, this, holder, 4)
                )
            }
            3 -> {
                // Generic location
                val genericHolder = holder as LocationViewHolder<AtomDataManager.Location>
                bindLocation(genericHolder, item as Any)
            }
        }

        // Section rows get no row click. Every other row dispatches kind 3 with its bound item,
        // and its view type picks the ItemType reported.
        if (holder.itemViewType != 0) {
            holder.itemView.setOnClickListener(
                ClickDispatcher(holder, this, item as Any, 3)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AbstractCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Must cover the values getItemViewType returns; 3 and any unlisted value produce a plain
        // LocationViewHolder.
        return when (viewType) {
            0    -> SectionHolder(parent.inflate(R.layout.item_title))
            1    -> RecentHolder<T>(binding)
            2    -> FavoriteHolder<T>(binding)
            else -> LocationViewHolder<T>(binding)
        }
    }

    /**
     * Fills the fields shared by every location row and returns the holder as a LocationViewHolder
     * so callers can adjust it further. item must be an AtomDataManager.Location, or the cast
     * throws.
     */
    fun bindLocation(holder: RecyclerView.ViewHolder, item: Any?): LocationViewHolder<AtomDataManager.Location> {
        val location = item as AtomDataManager.Location
        val viewHolder = holder as LocationViewHolder<AtomDataManager.Location>

        viewHolder.binding.titleView.text = location.getDisplayNameLocationScreen()

        // Builds a drawable name from the location code; for example, code DE looks up
        // ic_rounded_de.
        val flagName = location.code.lowercase()
        val drawableId = try {
            // getIdentifier returns 0 when no drawable has that name. The progress_icon fallback
            // applies only when activity or its resources is null.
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

        // Details button only for countries
        if (itemType is ItemType.Location) {
            // cardRoot, the details button, is made visible only for Country locations.
            viewHolder.binding.cardRoot.setVisibleOrGone(
                location.locationType is AtomDataManager.LocationType.Country
            )
        }

        // Ping and P2P labels visibility
        viewHolder.binding.countView.setVisibleOrGone(location.ping)
        viewHolder.binding.subtitleView.setVisibleOrGone(location.isP2pEnabled)

        // Arrow icon visibility logic
        if (itemType is ItemType.Location) {
            if (location.isFree) {
                viewHolder.binding.arrowIcon?.invisible()
            } else {
                viewHolder.binding.arrowIcon?.visible()
            }
        }

        // Quantum-resistant label visibility
        viewHolder.binding.badgeView.setVisibleOrGone(location.isQuantumResistant)

        // Ping text
        viewHolder.binding.countView.text = if ((location.latency == Int.MAX_VALUE) || location.latency == 0) {
            // A latency of 0 or Int.MAX_VALUE shows the refreshing text, and any other value is
            // formatted, so 42 fills latency_ms with 42. Both branches yield null when activity is
            // null.
            activity?.getString(R.string.refreshing)
        } else {
            activity?.getString(R.string.latency_ms, location.latency)
        }

        // The Favorite and Recent branches of onBindViewHolder hide this button after this
        // listener is set.
        viewHolder.binding.cardRoot.setOnClickListener(
            LocationDetailsClickListener(location)
        )
        // Favorite toggle icon
        val iconRes = if (location.favorite) {
            R.drawable.ic_round_done_24
        } else {
            R.drawable.ic_round_add_black_24
        }
        viewHolder.binding.iconView.setImageDrawable(
            viewHolder.binding.cardAlert.context.getDrawable(iconRes)
        )
        viewHolder.binding.contentLayout.setBackgroundResource(R.drawable.ripple_card)
        // Kind 4 toggles favorite by reading viewHolder.location at click time; that field is
        // assigned just below.
        viewHolder.binding.cardAlert.setOnClickListener(
            ClickDispatcher(viewHolder, this, holder, 4)
        )

        // Update binding for data binding
        viewHolder.location = location
        // Applies pending binding changes at once instead of on the next frame, so a recycled row
        // shows this location's values immediately.
        viewHolder.binding.executePendingBindings()
        return viewHolder
    }
}
