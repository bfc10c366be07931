/*
 * Sealed, so a when over HomeEvent can be exhaustive; Connect carries the ConnectParams.
 */
package app.minerel.ui.dashboard.ui.home

import app.minerel.ui.base.connection.ConnectParams

/** Requests the home view model sends to the home fragment. */
sealed class HomeEvent {
    data class Connect(val params: ConnectParams) : HomeEvent()
}
