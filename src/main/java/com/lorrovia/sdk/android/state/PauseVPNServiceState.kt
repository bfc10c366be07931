/*
 * Closed set of pause states; Resumed also records whether resuming was automatic.
 */
package com.lorrovia.sdk.android.state

sealed class PauseVPNServiceState {
    data object Paused : PauseVPNServiceState()
    data class Resumed(val isAutoResume: Boolean) : PauseVPNServiceState()
    data object Disconnect : PauseVPNServiceState()
}
