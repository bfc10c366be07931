/*
 * Handles a click on a button of a dialog shown from the home fragment. Mode 0 opens the reward
 * dialog, and any other mode opens a fixed pricing page through the dashboard activity. Both paths
 * then dismiss the dialog.
 */
package ui.home

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.minerel.ui.dashboard.DashboardActivity
import app.minerel.ui.dashboard.ui.home.HomeFragment

internal class HomeClickListener2(
    private val fragment: HomeFragment,
    private val dialog: AlertDialog,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.showRewardDialog()
                dialog.dismiss()
                return
            }
            else -> {
                (fragment.requireActivity() as DashboardActivity).openUrl(
                    fragment.requireActivity() as DashboardActivity,
                    "https://shop.example/pricing/",
                )
                // requireActivity and the cast throw before this line if the fragment is detached
                // or hosted elsewhere, so the dialog is then left open.
                dialog.dismiss()
                return
            }
        }
    }
}
