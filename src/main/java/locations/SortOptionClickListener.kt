/*
 * Handles taps in the sort dialog and in the pricing prompt. Each sort option maps a label string
 * to the fragment's sortType and sorts the repository with it. It then refetches locations,
 * records the dialog row as checkedSortItem and closes the dialog. The pricing action closes its
 * dialog and opens a pricing link through the locations activity.
 */
package locations

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.minerel.R
import app.minerel.ui.locations.LocationsActivity
import app.minerel.ui.locations.ui.LocationsFragment

// Kind 0 opens the pricing page; the other kinds apply a sort option.
class SortOptionClickListener : View.OnClickListener {
    /**
     * 0 comes from the two-argument constructor; otherwise it is the option code passed in, and
     * any value other than 0, 1 or 2 acts as the ping sort.
     */
    val kind: Int
    val dialog: AlertDialog
    val fragment: LocationsFragment

    constructor(dialog: AlertDialog, fragment: LocationsFragment) : super() {
        this.kind = 0
        this.dialog = dialog
        this.fragment = fragment
    }

    /**
     * The fragment-first parameter order and the extra option distinguish this constructor from
     * the pricing one.
     */
    constructor(fragment: LocationsFragment, dialog: AlertDialog, option: Int) : super() {
        this.kind = option
        this.fragment = fragment
        this.dialog = dialog
    }

    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                val fragment = this.fragment as Fragment
                val dialog = this.dialog
                // The dialog closes before the activity is looked up; requireActivity throws if
                // the fragment is not attached.
                dialog.dismiss()
                val activity = fragment.requireActivity() as LocationsActivity
                val context = fragment.requireActivity()
                val url = "https://vpn-service.example/pricing/"
                activity.openUrl(context, url)
            }
            1 -> {
                val fragment = this.fragment
                val dialog = this.dialog
                // sortType is resolved from the displayed label text, so the string resource and
                // sortTypeFromLabel have to match.
                fragment.sortType = fragment.sortTypeFromLabel(fragment.getString(R.string.sort_country))
                val locationsViewModel = fragment.viewModel
                locationsViewModel.locationRepository.sort(fragment.sortType)
                // Sorting comes before fetchLocations, so the fetch runs against the already
                // re-sorted repository.
                locationsViewModel.fetchLocations()
                // checkedSortItem stores the dialog row, one less than this option code (1 gives
                // 0); LocationsActionClickListener uses it to preselect the row next time.
                fragment.checkedSortItem = 0
                dialog.dismiss()
            }
            2 -> {
                val fragment = this.fragment
                val dialog = this.dialog
                fragment.sortType = fragment.sortTypeFromLabel(fragment.getString(R.string.sort_servers))
                val locationsViewModel = fragment.viewModel
                locationsViewModel.locationRepository.sort(fragment.sortType)
                locationsViewModel.fetchLocations()
                fragment.checkedSortItem = 1
                dialog.dismiss()
            }
            else -> {
                val fragment = this.fragment
                val dialog = this.dialog
                fragment.sortType = fragment.sortTypeFromLabel(fragment.getString(R.string.sort_ping))
                val locationsViewModel = fragment.viewModel
                locationsViewModel.locationRepository.sort(fragment.sortType)
                locationsViewModel.fetchLocations()
                fragment.checkedSortItem = 2
                dialog.dismiss()
            }
        }
    }
}
