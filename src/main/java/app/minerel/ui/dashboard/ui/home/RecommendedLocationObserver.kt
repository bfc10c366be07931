/*
 * An observer that accepts any value and does nothing with it.
 */
package app.minerel.ui.dashboard.ui.home

import androidx.lifecycle.Observer

/** Keeps the home view model's error stream observed while the view lives; the values need no handling. */
class RecommendedLocationObserver : Observer<Any> {
    override fun onChanged(value: Any) {
    }
}
