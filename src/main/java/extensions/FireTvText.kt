/*
 * An extension on any TextView that sets its top margin to 20 pixels.
 */
package extensions

import android.view.ViewGroup
import android.widget.TextView

/** On Fire TV the text sits 20 px lower, clear of the screen's overscan edge. */
fun TextView.adjustForFireTv() {
    // A parent layout whose params carry no margins leaves the view untouched.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = 20
    // Setting layoutParams again asks for a new layout, so the margin takes effect.
    layoutParams = params
}
