/*
 * Serves two actions on the locations screen, and which one runs depends on the constructor used,
 * since the two take their arguments in opposite order. The refresh action turns off clicks on a
 * card, schedules a delayed runnable, and marks ping as the checked sort. It then starts the
 * pull-to-refresh spinner and, unless the stored protocol is Proxy, clears the filter flags and
 * launches a ping fetch on the view model's IO dispatcher. The sort action is debounced through
 * the fragment's lastRefreshTime and delayMs. Freemium users go to bindActivity; others get a
 * three-option radio dialog preselected from checkedSortItem, with each option wired to a
 * SortOptionClickListener, and then the repository's current sort is published to sortState.
 */
package locations

import tasks.DelayedRunnable as DelayedAction
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.minerel.R
import app.minerel.common.data.inventory.LocationRepository
import app.minerel.common.data.inventory.Sort
import app.minerel.common.util.extensions.invisible
import app.minerel.common.util.extensions.visible
import app.minerel.ui.dashboard.DashboardActivity
import app.minerel.ui.locations.LocationsActivity
import app.minerel.ui.locations.ui.LocationsFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import java.util.Arrays
import kotlinx.coroutines.launch

// Kind 0 refreshes the location list; kind 1 opens the sort options.
class LocationsActionClickListener : View.OnClickListener {
    /**
     * Set by the constructor: (activity, fragment) gives 0 and (fragment, activity) gives 1.
     */
    val kind: Int
    val activity: FragmentActivity
    val fragment: LocationsFragment

    constructor(activity: FragmentActivity, fragment: LocationsFragment) : super() {
        this.kind = 0
        this.activity = activity
        this.fragment = fragment
    }

    constructor(fragment: LocationsFragment, activity: FragmentActivity) : super() {
        this.kind = 1
        this.fragment = fragment
        this.activity = activity
    }

    override fun onClick(view: View?) {
        val locationsViewModel: LocationsViewModel
        when (this.kind) {
            0 -> {
                val locationsActivity = this.activity as LocationsActivity
                locationsActivity.binding?.secondCard?.setClickable(false)
                // Clicks on the second card stay off in this method; a DelayedRunnable built with
                // 15 and the activity runs on the main thread 7,000 ms later.
                Handler(Looper.getMainLooper()).postDelayed(DelayedAction(15, this.activity), 7_000)
                this.fragment.getString(R.string.sort_ping)
                // 2 is the ping row in the sort dialog (0 country, 1 servers, 2 ping, as
                // SortOptionClickListener sets them), so the next sort dialog opens with ping
                // checked.
                this.fragment.checkedSortItem = 2
                DashboardActivity.sActive = true
                val fragment2 = this.fragment
                val binding = fragment2.binding
                if (binding != null) {
                    binding.refreshLayout.setRefreshing(true)
                }
                // With Proxy as the protocol, no fetch is launched and nothing here stops the
                // spinner; LocationsObserver kind 0 clears it when sections arrive.
                if (fragment2.viewModel.persistenceStorage.protocol != "Proxy") {
                    locationsViewModel = this.fragment.viewModel
                    DashboardActivity.sActive = true
                    // The ping runs over the whole inventory, so the filter's flags are cleared
                    // before it (the refresh drops the P2P filter).
                    Arrays.fill(locationsViewModel.filteredItems, false)
                    // The fetch runs on the view model's IO dispatcher inside viewModelScope, so
                    // it is cancelled if the view model is cleared.
                    locationsViewModel.viewModelScope.launch(locationsViewModel.dispatcherProvider.io) {
                        FetchPingLocationsJob(locationsViewModel).fetch()
                    }
                }
            }
            else -> {
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore clicks that come too soon after the previous one.
                if (currentTimeMillis - this.fragment.lastRefreshTime < this.fragment.delayMs) {
                    return
                }
                this.fragment.lastRefreshTime = currentTimeMillis
                val isFreemiumOrPremium = this.fragment.viewModel.userManager.isFreemiumOrPremium()
                // Only the exact string freemium leads to bindActivity; every other value returned
                // here opens the sort dialog.
                if (isFreemiumOrPremium.equals("freemium")) {
                    this.fragment.bindActivity()
                } else {
                    val fragment3 = this.activity as LocationsActivity
                    // A finishing activity gets no dialog, but the sort state below is still
                    // published.
                    if (!fragment3.isFinishing) {
                        this.fragment.checkedSortItem = this.fragment.checkedSortItem
                        val quizBuilder = AlertDialogBuilder(this.fragment.activity as Context,
                            R.attr.outsideTouchOfBackground
                        )
                        quizBuilder.setTitle(this.fragment.getString(R.string.what_s_your_style))
                        val radioView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.dialog_quiz_question, null)
                        quizBuilder.setView(radioView)
                        val quizDialog = quizBuilder.show()
                        val radioFirst = radioView.findViewById<RadioButton>(R.id.radio_first_option)
                        val radioSecond = radioView.findViewById<RadioButton>(R.id.radio_second_option)
                        val radioThird = radioView.findViewById<RadioButton>(R.id.radio_third_option)
                        // The third (ping) option is shown only while DashboardActivity.sActive is
                        // true, which the refresh branch sets.
                        if (DashboardActivity.sActive) {
                            radioThird.visible()
                        } else {
                            radioThird.invisible()
                        }
                        // Any value other than 0 or 1 checks the third option, so both 2 (set by
                        // refresh) and unknown values select ping.
                        when (this.fragment.checkedSortItem) {
                            0 -> {
                                radioFirst.isChecked = true
                                radioFirst.requestFocus()
                            }
                            1 -> {
                                radioSecond.isChecked = true
                                radioSecond.requestFocus()
                            }
                            else -> {
                                radioThird.isChecked = true
                                radioThird.requestFocus()
                            }
                        }
                        // Option codes start at 1 because SortOptionClickListener's kind 0 opens
                        // the pricing page; options 1 to 3 store checkedSortItem 0 to 2.
                        radioFirst.setOnClickListener(SortOptionClickListener(this.fragment, quizDialog, 1))
                        radioSecond.setOnClickListener(SortOptionClickListener(this.fragment, quizDialog, 2))
                        radioThird.setOnClickListener(SortOptionClickListener(this.fragment, quizDialog, 3))
                    }
                    locationsViewModel = this.fragment.viewModel
                    val repository: LocationRepository = locationsViewModel.locationRepository
                    // The published Sort comes from the repository's checked item and ping flag,
                    // not from checkedSortItem.
                    locationsViewModel.sortState.setValue(
                        Sort(
                            repository.getCheckedItem(),
                            repository.isPing()
                        )
                    )
                }
            }
        }
    }
}
