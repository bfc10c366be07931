/*
 * Moves focus to the host activity's first card when the list is at its top. Whenever the scroll
 * state turns non-idle (dragging or settling) and the first item is fully visible, the card
 * requests focus.
 */
package app.minerel.ui.locations.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.minerel.ui.locations.LocationsActivity

class RecyclerScrollListener(
    private val manager: LinearLayoutManager,
    private val fragment: LocationsFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scroll metrics are read but not used
        manager.childCount
        manager.itemCount
        manager.findFirstVisibleItemPosition()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            // This is RecyclerView.NO_POSITION (-1) when no item is fully visible, so focus does
            // not move.
            val topPosition = manager.findFirstCompletelyVisibleItemPosition()
            if (topPosition == 0) {
                (fragment.activity as LocationsActivity).binding?.firstCard?.requestFocus()
            }
        }
    }
}
