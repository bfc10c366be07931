/*
 * Short helpers for showing, hiding and enabling views, and for inflating a child layout from a
 * ViewGroup.
 */
@file:JvmName("ViewKt")

package app.minerel.common.util.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    // Any running animation is cleared before the view is set to GONE.
    this.clearAnimation()
    this.visibility = View.GONE
}

fun View.invisibleNew() {
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.enabled(enable: Boolean) {
    this.isEnabled = enable
}

fun View.setVisible(isVisible: Boolean) {
    // This hides with INVISIBLE, so the view keeps its space in the layout.
    this.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}

val View.isVisible: Boolean
    get() {
        return this.visibility == View.VISIBLE
    }

fun ViewGroup.inflate(layoutRes: Int): View {
    // Passing false means the parent is used only for layout params and the view is not attached.
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}
