/*
 * Maps kind to one UI step: 7 navigates the host activity, 11 and 13 both run HomeFragmentAction
 * with 2, 12 copies lastStatus into statusText, and any other kind runs HomeUiRunnable with 7.
 */
package ui.home

import app.minerel.ui.dashboard.ui.home.HomeFragment
import base.BaseActivity

/**
 * Work the home screen's VPN state listener posts to the UI thread, picked by [kind]: 7 opens the
 * protocol screen (split tunneling is not offered under Proxy), 11 and 13 refresh the freemium
 * card and timer after a connect or a disconnect, 12 shows the engine's intermediate state and 14
 * shows the speeds just stored in the view model.
 */
class InternetCheckCallback(
    private val fragment: HomeFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // requireActivity throws once the fragment is detached, and the activity must be a
            // BaseActivity or the cast fails.
            7 -> (fragment.requireActivity() as BaseActivity).navigateToScreen("protocol-screen")
            11, 13 -> HomeFragmentAction(fragment, 2).invoke()
            // Nothing is shown while statusText is null.
            12 -> fragment.statusText?.text = fragment.lastStatus
            else -> HomeUiRunnable(fragment, 7).run()
        }
    }
}
