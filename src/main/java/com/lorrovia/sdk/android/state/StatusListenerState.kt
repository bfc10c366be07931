/*
 * Sealed set of status events, so an exhaustive when over StatusListenerState must handle all
 * four.
 */
package com.lorrovia.sdk.android.state

sealed class StatusListenerState {
    data class OnStateChange(val state: String) : StatusListenerState()
    data class OnDisconnected(val isCancelled: Boolean) : StatusListenerState()
    data object OnPausingFromNotification : StatusListenerState()
    data object OnConnected : StatusListenerState()
}
