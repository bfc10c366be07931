/*
 * A closed, parcelable set of user actions; ButtonPress, a single object, is the only one.
 */
package app.minerel.common.data.analytics

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * What the user did, logged with the Screen it happened on.
 */
sealed class EventAction : Parcelable {
    @Parcelize
    data object ButtonPress : EventAction()
}
