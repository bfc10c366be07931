/*
 * Sealed, parcelable sort orders for the location list, each with a lowercase toString key. The
 * repository maps Ping, Popularity and Alphabetically to checked item 2, 0 and 1.
 */
package app.minerel.common.data.inventory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SortType : Parcelable {

    @Parcelize
    object Ping : SortType() {
        override fun toString(): String {
            return "ping"
        }
    }

    @Parcelize
    object Popularity : SortType() {
        override fun toString(): String {
            return "popularity"
        }
    }

    @Parcelize
    object Alphabetically : SortType() {
        override fun toString(): String {
            return "alphabetically"
        }
    }
}
