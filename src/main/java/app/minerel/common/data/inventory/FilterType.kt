/*
 * Sealed, parcelable set of location-list filters with one case, P2P, whose toString returns
 * "P2P".
 */
package app.minerel.common.data.inventory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FilterType : Parcelable {

    @Parcelize
    object P2P : FilterType() {
        override fun toString(): String {
            return "P2P"
        }
    }

}
