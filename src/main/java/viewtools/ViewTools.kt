/*
 * Adds a vertical divider to a RecyclerView only while it has no item decoration at all, so
 * repeated calls never stack dividers.
 */
package viewtools

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** Puts a vertical divider between the rows of this list, once. */
fun RecyclerView.decorate() {
    if (itemDecorationCount == 0) {
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }
}
