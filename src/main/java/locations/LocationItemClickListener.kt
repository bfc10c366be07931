/*
 * Routes clicks from location dialogs and list rows through one listener whose integer kind picks
 * the action. Kind 0 and the fallback case finish a dialog choice. They pass the chosen location
 * and item type to either the locations fragment's reward dialog or the search fragment's
 * connection request, then dismiss the dialog. Kinds 1, 2 and 3 forward favorite changes from
 * three different adapters' view holders to that adapter's favoriteListener; kinds 2 and 3 also
 * redraw the favorite icon after a short delay. The four untyped slots are cast per kind, so each
 * caller must put its arguments in the slots that kind reads.
 */
package locations

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.inventory.ItemType
import app.minerel.ui.locations.ui.LocationsFragment
import app.minerel.ui.locations.ui.search.SearchFragment
import app.locationlist.CityLocationAdapter
import app.locationlist.LocationListAdapter
import app.locationlist.LocationsAdapter
import app.locationlist.ScreenLocationAdapter

// One listener type for several click actions; [kind] selects which one runs.
class LocationItemClickListener : View.OnClickListener {
    /**
     * The first constructor fixes this to 1; the second takes it from the caller, and any value
     * other than 0 to 3 runs the search-fragment branch.
     */
    val kind: Int
    /**
     * These slots are untyped and are cast by kind in onClick, so a value of the wrong type fails
     * with ClassCastException only when the view is clicked.
     */
    val owner: Any?
    val source: Any?
    val item: Any?
    val target: Any?

    constructor(
        holder: CityLocationAdapter.CityLocationViewHolder,
        adapter: ScreenLocationAdapter,
        location: AtomDataManager.Location,
        viewHolder: RecyclerView.ViewHolder
    ) : super() {
        this.kind = 1
        this.owner = holder
        this.source = adapter
        this.item = location
        this.target = viewHolder
    }

    /**
     * The argument order is owner, item, source, target, which differs from the order the first
     * constructor assigns its fields.
     */
    constructor(owner: Any?, item: Any?, source: Any?, target: Any?, kind: Int) : super() {
        this.kind = kind
        this.owner = owner
        this.item = item
        this.source = source
        this.target = target
    }

    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                // The reward dialog is opened before the current dialog is dismissed.
                val fragment = this.owner as LocationsFragment
                val location = this.item as AtomDataManager.Location
                val channel = this.source as ItemType
                val dialog = this.target as AlertDialog
                fragment.showRewardDialog(location, channel)
                dialog.dismiss()
            }
            1 -> {
                // Passes the holder's location along with the captured location's favorite and
                // free flags and the row's current adapter position.
                val holder = this.owner as CityLocationAdapter.CityLocationViewHolder
                val adapter = this.source as ScreenLocationAdapter
                val location = this.item as AtomDataManager.Location
                val viewHolder = this.target as RecyclerView.ViewHolder
                val selected = holder.location as AtomDataManager.Location
                adapter.favoriteListener.invoke(
                    selected,
                    location.favorite,
                    (viewHolder as CityLocationAdapter.CityLocationViewHolder).bindingAdapterPosition,
                    location.isFree
                )
            }
            2 -> {
                // Kind 2 reads the adapter from item and the location from target, whereas kind 3
                // reads the adapter from owner and the location from item.
                val holder = this.owner as LocationsAdapter.LocationViewHolder<*>
                val adapter = this.item as LocationsAdapter<*>
                val viewHolder = this.source as RecyclerView.ViewHolder
                val handler = Handler(Looper.getMainLooper())
                val current = this.target as AtomDataManager.Location
                // The work runs 400 ms later on the main thread instead of inside this click: the
                // listener gets the toggled value, then the icon follows the captured location.
                handler.postDelayed({
                    // The holder's location is read when the delay ends, not at click time, so a
                    // holder rebound during the 400 ms reports its new location.
                    val loc = holder.location as AtomDataManager.Location
                    adapter.favoriteListener.invoke(loc, !loc.favorite, viewHolder.bindingAdapterPosition, loc.isFree)
                    holder.binding.iconView.setImageDrawable(holder.binding.root.context.getDrawable(if (current.favorite) 2131231118 else 2131231119))
                }, 400L)
            }
            3 -> {
                val adapter = this.owner as LocationListAdapter
                val location = this.item as AtomDataManager.Location
                val viewHolder = this.source as RecyclerView.ViewHolder
                val holder = this.target as LocationListAdapter.LocationViewHolder
                // Unlike kind 2, the favorite flag is passed through as it is, not negated.
                adapter.favoriteListener.invoke(location, location.favorite, (viewHolder as LocationListAdapter.LocationViewHolder).bindingAdapterPosition)
                // The follow-up redraws the favorite icon from the location's flag, as the adapter's
                // bind does.
                Handler().postDelayed({
                    holder.favoriteIcon.setImageDrawable(
                        holder.favoriteCard.context.getDrawable(if (location.favorite) 2131231119 else 2131231118)
                    )
                }, 100L)
            }
            else -> {
                val fragment = this.owner as SearchFragment
                val location = this.item as AtomDataManager.Location
                val channel = this.source as ItemType
                val dialog = this.target as AlertDialog
                // The fallback kind asks the search fragment to connect to the chosen location
                // with the chosen item type, then closes the dialog.
                fragment.requestConnection(location, channel)
                dialog.dismiss()
            }
        }
    }
}
