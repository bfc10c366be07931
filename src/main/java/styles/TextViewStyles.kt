/*
 * Two static helpers: one picks a text colour from the theme, falling back to a colour resource,
 * and the other hands keyboard hiding to ContextUtils.
 */
package styles

import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import util.ContextUtils

/**
 * Text helpers of the account rows and the support screen.
 */
object TextViewStyles {
    /**
     * Colours the text with the theme's [attrRes] where the theme defines it, else with the colour
     * resource [colorRes] (callers pass the colour twice where no theme attribute applies).
     */
    @JvmStatic
    fun setTextColor(view: TextView, colorRes: Int, attrRes: Int) {
        val value = TypedValue()
        // resolveAttribute with resolveRefs true follows references to the final value, and
        // value.data is then used as the colour int.
        view.setTextColor(
            if (view.context.theme.resolveAttribute(attrRes, value, true)) value.data
            else view.context.getColor(colorRes)
        )
    }

    /** Hides the keyboard that the ticket dialog's text field opened. */
    @JvmStatic
    fun resetStyle(fragment: Fragment) {
        ContextUtils.hideKeyboard(fragment)
    }
}
