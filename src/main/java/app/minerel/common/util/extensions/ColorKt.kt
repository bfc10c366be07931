package app.minerel.common.util.extensions

import android.content.Context
import android.util.TypedValue

/**
 * Returns the raw data of the resolved attribute. If the attribute is missing, the data left in
 * typedValue is returned unchanged.
 */
fun Context.getColorResColor(attrColor: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

// Returns the resolved resource id if there is one, otherwise the raw data value
fun Context.getColorResCompat(id: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(id, typedValue, true)
    // A resource id of zero means the attribute held an inline value and not a reference.
    return if (typedValue.resourceId != 0) {
        typedValue.resourceId
    } else typedValue.data
}
