/*
 * Turns a string-keyed map into a Bundle by spreading its entries as pairs into bundleOf.
 */
package app.minerel.common.util.extensions

import android.os.Bundle
import androidx.core.os.bundleOf

fun Map<String, Any>.toBundle(): Bundle {
    return if (size == 0) {
        bundleOf()
    } else {
        bundleOf(*map { (key, value) -> key to value }.toTypedArray())
    }
}
