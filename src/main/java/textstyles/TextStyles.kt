/*
 * The text colour comes straight from a colour resource, while the background goes through the
 * project's getColorResColor extension with the second id.
 */
package textstyles

import android.widget.TextView
import app.minerel.common.util.extensions.getColorResColor

/**
 * Styles a plan label: the text takes the colour resource, the background the colour that the
 * theme attribute resolves to.
 */
fun TextView.styleAsTextView(colorResId: Int, backgroundColorResId: Int) {
    setTextColor(context.getColor(colorResId))
    setBackgroundColor(context.getColorResColor(backgroundColorResId))
}
