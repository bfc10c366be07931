/*
 * Closed set of Parcelable singleton screens: a when over Screen can be exhaustive, and each one
 * fits in a Bundle.
 */
package app.minerel.common.data.analytics

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class Screen : Parcelable {
    @Parcelize
    data object Dashboard : Screen()

    @Parcelize
    data object Location : Screen()

    @Parcelize
    data object Payment : Screen()

    @Parcelize
    data object Protocol : Screen()

    @Parcelize
    data object Search : Screen()
}
