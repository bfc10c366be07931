/*
 * Runs one of two UI actions chosen by kind and casts target to the type that action needs; any
 * other kind does nothing.
 */
package tasks

import android.widget.ProgressBar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.minerel.ui.locations.LocationsActivity
import support.SupportFragment

/** Work posted to run a moment later on [target]; [kind] picks which. */
class DelayedRunnable(
    private val kind: Int,
    private val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            // The support ticket is on its way: a progress dialog stays up until the ticket
            // number arrives (ActionHandler kind 6 dismisses it).
            5 -> {
                val fragment = target as SupportFragment
                // A detached fragment has no context, so no dialog is shown.
                val context = fragment.context ?: return
                // Stored on the fragment, replacing any earlier reference, so that other code can
                // dismiss it. It is not cancelable, so Back cannot close it.
                fragment.alertDialog = MaterialAlertDialogBuilder(context)
                    .setView(ProgressBar(context))
                    .setCancelable(false)
                    .create()
                fragment.alertDialog?.show()
            }
            // The locations screen's refresh (its second card) may be used again.
            15 -> (target as LocationsActivity).binding?.secondCard?.isClickable = true
        }
    }
}
