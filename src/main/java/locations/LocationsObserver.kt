/*
 * Feeds three LiveData streams into the locations fragment, and kind decides how the untyped value
 * is cast. For sections, it stops the refresh spinner and stores the list on the fragment. It then
 * shows either an empty state with a back button or the three sections refilled in place. The
 * recents or favorites section is hidden when it has no items. Either way it ends by hiding the
 * progress bar and updating the selected count on the host activity. Connection states are passed
 * to the fragment's handler, and a Boolean drives the progress bar.
 */
package locations

import androidx.lifecycle.Observer
import app.minerel.common.atom.bpc.AtomDataManager.Location
import app.minerel.common.data.inventory.Section
import app.minerel.common.util.extensions.invisible
import app.minerel.common.util.extensions.setVisible
import app.minerel.common.util.extensions.visible
import app.minerel.ui.locations.LocationsActivity
import app.minerel.ui.locations.ui.LocationsFragment
import connection.LoginFlowState
import app.sections.SectionedAdapterUtils

// Kind 0 receives the location sections, kind 1 the connection state, other kinds the loading flag.
class LocationsObserver : Observer<Any?> {
    /**
     * Fixed at construction, and it must match what the observed LiveData emits, because onChanged
     * casts the value without checking.
     */
    val kind: Int
    val fragment: LocationsFragment

    constructor(locationsFragment: LocationsFragment, i: Int) {
        this.kind = i
        this.fragment = locationsFragment
    }

    /**
     * binding is nullable, so each view update below is skipped when it is null rather than
     * failing.
     */
    override fun onChanged(t: Any?) {
        when (this.kind) {
            0 -> {
                val locations = t as ArrayList<Section<Location>>
                val fragment: LocationsFragment = this.fragment
                val binding = fragment.binding
                if (binding != null) {
                    binding.refreshLayout.setRefreshing(false)
                }
                val binding2 = fragment.binding
                if (binding2 != null) {
                    binding2.recyclerView.visible()
                }
                fragment.sections = locations
                // Sections arrive as recents, favorites, all locations.
                val location: Section<Location> = locations.get(0)
                val location2: Section<Location> = locations.get(1)
                val location3: Section<Location> = locations.get(2)
                // Only the all-locations section decides the empty state; empty recents or
                // favorites just hide their own section further down.
                if (location3.items.isEmpty()) {
                    val binding3 = fragment.binding
                    if (binding3 != null) {
                        binding3.emptyText.visible()
                    }
                    val binding4 = fragment.binding
                    if (binding4 != null) {
                        binding4.backButton.visible()
                    }
                    val binding5 = fragment.binding
                    if (binding5 != null) {
                        binding5.recyclerView.invisible()
                    }
                    val binding6 = fragment.binding
                    if (binding6 != null) {
                        // The back button's LocationsClickListener (kind 0) is attached again each
                        // time the list comes back empty.
                        binding6.backButton.setOnClickListener(LocationsClickListener(fragment, 0))
                    }
                } else {
                    val binding7 = fragment.binding
                    if (binding7 != null) {
                        binding7.emptyText.invisible()
                    }
                    val binding8 = fragment.binding
                    if (binding8 != null) {
                        binding8.backButton.invisible()
                    }
                    val binding9 = fragment.binding
                    if (binding9 != null) {
                        binding9.recyclerView.visible()
                    }
                    // The fragment's section objects keep their own lists, which are cleared and
                    // refilled in place rather than replaced.
                    val locations2 = fragment.recentsSection.locations
                    locations2.clear()
                    locations2.addAll(location.items)
                    val locations3 = fragment.favoriteSection.locations
                    locations3.clear()
                    locations3.addAll(location2.items)
                    val locations4 = fragment.locationSection.locations
                    locations4.clear()
                    locations4.addAll(location3.items)
                    // A full data-set change is followed by notifyAllItemsChanged on each of the
                    // three section adapters.
                    fragment.sectionedAdapter.notifyDataSetChanged()
                    fragment.sectionedAdapter.getAdapterForSection(fragment.recentsSection).notifyAllItemsChanged()
                    fragment.sectionedAdapter.getAdapterForSection(fragment.favoriteSection).notifyAllItemsChanged()
                    fragment.sectionedAdapter.getAdapterForSection(fragment.locationSection).notifyAllItemsChanged()
                    // Only recents and favorites can be hidden; the location section is known to
                    // be non-empty in this branch.
                    if (location.items.isEmpty()) {
                        SectionedAdapterUtils.hideSection(
                            fragment.sectionedAdapter,
                            fragment.recentsSection
                        )
                    } else {
                        SectionedAdapterUtils.showSection(
                            fragment.sectionedAdapter,
                            fragment.recentsSection
                        )
                    }
                    if (location2.items.isEmpty()) {
                        SectionedAdapterUtils.hideSection(
                            fragment.sectionedAdapter,
                            fragment.favoriteSection
                        )
                    } else {
                        SectionedAdapterUtils.showSection(
                            fragment.sectionedAdapter,
                            fragment.favoriteSection
                        )
                    }
                }
                // Runs after both branches, so the progress bar is hidden and the selected count
                // is updated whether or not any locations arrived.
                val binding10 = fragment.binding
                if (binding10 != null) {
                    binding10.progressBar.invisible()
                }
                // fragment.activity is cast to LocationsActivity, so this throws if the fragment
                // has no activity or a different host.
                val activity = fragment.activity as LocationsActivity
                fragment.updateSelectedCount(activity)
            }
            1 -> {
                // The true flag is passed through together with the fragment's view model.
                this.fragment.handleConnectionState(t as LoginFlowState, this.fragment.viewModel, true)
            }
            else -> {
                val shown = t as Boolean
                // The Boolean goes straight to setVisible; the call is skipped when there is no
                // binding.
                this.fragment.binding?.progressBar?.setVisible(shown)
            }
        }
    }
}
