/*
 * Does nothing once the fragment has lost its view. Otherwise kinds 3 and 6 go to HomeUiRunnable
 * with 6 and 1, and every other kind sets up the list's layout manager and adapter.
 */
package ui.home

import androidx.recyclerview.widget.LinearLayoutManager
import app.minerel.ui.dashboard.ui.home.HomeFragment

/**
 * Work HomeStateAction posts after a state change, picked by [kind]: 3 shows the ready-to-connect
 * state after a disconnect, 6 moves the focus after a connect, 7 puts the connection-details
 * adapter on its list.
 */
class HomeDelayedTask(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // Posted work can run after onDestroyView; this check keeps it from touching a destroyed
        // view.
        if (fragment.view == null) return
        when (kind) {
            3 -> HomeUiRunnable(fragment, 6).run()
            6 -> HomeUiRunnable(fragment, 1).run()
            else -> fragment.binding.connectionDetails.let {
                it.layoutManager = LinearLayoutManager(fragment.requireContext())
                it.adapter = fragment.connectionHelper
            }
        }
    }
}
