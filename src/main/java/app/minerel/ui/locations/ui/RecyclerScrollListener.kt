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
        manager.v()
        manager.B()
        manager.N0()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Any non-idle state counts, so both dragging and settling qualify.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            // A null result maps to -1, which never matches the check against 0.
            val topPosition = manager.Q0(0, manager.v(), true, false)?.let { RecyclerView.m_2.H(it) }?: -1
            // When the top item is at position 0, focus goes back to the activity's first card.
            if (topPosition == 0) {
                (fragment.activity as LocationsActivity).binding?.firstCard?.requestFocus()
            }
        }
    }
}
