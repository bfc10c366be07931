/*
 * Handles clicks for list rows, dialogs and a snackbar with one listener class, where `kind` picks
 * the branch and `target` and `payload` are cast to the types that branch expects. Each branch
 * either changes the state it was given (plan selection, user consent) or hands the payload to a
 * callback on an adapter or fragment. Some branches navigate to another screen or activity. The
 * casts run only when a click arrives, so a `kind` paired with the wrong objects fails with a
 * ClassCastException at click time, not at construction.
 */
package app.ui.accountlist

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.minerel.R
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.model.ActiveAddon
import app.minerel.common.model.ConnectionInfo
import app.minerel.common.model.OtherDevice
import app.minerel.common.model.StorePlan
import app.minerel.ui.dashboard.DashboardActivity
import app.minerel.ui.locations.LocationsActivity
import app.minerel.ui.locations.ui.LocationsFragment
import app.minerel.ui.locations.ui.search.SearchFragment
import app.minerel.ui.permissions.userconsent.UserConsentFragment
import app.minerel.ui.permissions.vpnpermission.VpnPermissionActivity
import com.google.android.material.snackbar.Snackbar
import app.ui.consent.ActionUserConsentToInAppPurchase
import store.StorePlanAdapter
import connection.ConnectionInfoAdapter
import devices.OtherDeviceAdapter
import androidx.core.os.bundleOf

/**
 * Click listener whose action is chosen by [kind]; [target] and [payload] are the
 * objects the chosen action works on.
 */
class ViewClickHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : View.OnClickListener {
    /**
     * Nothing is cast when the listener is built; each click re-reads `kind` and casts `target`
     * and `payload` again.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = target as ActiveAddonAdapter.AddonViewHolder
                val item = payload as ActiveAddon
                // When the icon is hidden, a click on the addon row does nothing.
                if (holder.binding.iconView.visibility == View.VISIBLE) {
                    holder.linkClickListener(item)
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val adapter = target as StorePlanAdapter
                val item = payload as StorePlan
                // Clears only the first plan flagged as selected. If at most one plan was selected
                // before, exactly one is selected after, and the adapter is told which one.
                adapter.plans.firstOrNull { it.isSelected }?.let { it.isSelected = false }
                item.isSelected = true
                adapter.onPlanSelected(item)
            }
            2 -> {
                val snackbar = target as Snackbar
                (payload as View.OnClickListener).onClick(v)
                // The payload's listener runs with the clicked view before the snackbar is
                // dismissed, so the action still sees the snackbar on screen.
                snackbar.dismiss()
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val adapter = target as ConnectionInfoAdapter
                adapter.onConnectionInfo(payload as ConnectionInfo)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val fragment = target as LocationsFragment
                val location = payload as AtomDataManager.Location
                // The position is the item's index in `locationSection.locations`, or -1 if it is
                // not in that list. The favorite and free flags come from the item itself.
                fragment.onItemAction(location, location.favorite, fragment.locationSection.locations.indexOf(location), location.isFree)
            }
            5 -> {
                (target as AlertDialog).dismiss()
                val fragment = payload as SearchFragment
                // This cast requires the search fragment to be hosted by LocationsActivity. The
                // dialog is already dismissed before the page opens.
                val activity = fragment.requireActivity() as LocationsActivity
                activity.openUrl(fragment.requireActivity(), "https://provider.example/pricing/")
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val fragment = target as UserConsentFragment
                val initial = payload as String
                // Both paths record consent as true first. The source flag decides whether to
                // leave this activity or to move on inside the navigation graph.
                if (fragment.isSourceEmpty) {
                    val vm = fragment.viewModel.value
                    vm.userManager.setUserConsentStatus(true)
                    // The dashboard opens, with the VPN-permission flag set, only when the VPN
                    // service is prepared and the user is logged in. In every other case the
                    // permission activity opens.
                    if (vm.atom.isVPNServicePrepared(fragment.requireActivity()) && vm.userManager.isUserLoggedIn()) {
                        fragment.openActivityAndFinish(
                            bundleOf("isComingFromVpnPermission" to true),
                            DashboardActivity::class.java,
                        )
                    } else {
                        fragment.openActivityAndFinish(null, VpnPermissionActivity::class.java)
                    }
                } else {
                    fragment.viewModel.value.userManager.setUserConsentStatus(true)
                    // Falls back to an empty email when `args` or `via` is null. The payload
                    // string is passed along as the second argument.
                    val email = fragment.args?.via ?: ""
                    fragment.navigateIfPermitted(
                        ActionUserConsentToInAppPurchase(email, initial),
                        R.id.navigation_login,
                    )
                }
            }
            else -> {
                // Every `kind` other than 0 through 6 lands here.
                @Suppress("UNCHECKED_CAST")
                val adapter = target as OtherDeviceAdapter
                adapter.onDeviceSelected(payload as OtherDevice)
            }
        }
    }
}
