/*
 * Exact, case-sensitive string equality against the view model's status; any spelling difference
 * gives false.
 */
package app.minerel.common.util

import app.minerel.ui.dashboard.ui.home.HomeFragment

/** Compares the home screen's current VPN status with one of the SDK's status names. */
object ConnectionStateUtil {
    @JvmStatic
    fun isCurrentState(fragment: HomeFragment, state: String): Boolean =
        fragment.viewModel.getVpnStatus() == state
}
