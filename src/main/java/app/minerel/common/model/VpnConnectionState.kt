/*
 * Models the VPN connection lifecycle as three states; connected and disconnected states carry SDK
 * details, which may be null.
 */
package app.minerel.common.model

import com.lorrovia.sdk.android.ConnectionDetails

sealed class VpnConnectionState {
    object Connecting : VpnConnectionState()
    data class Connected(val connectionDetails: ConnectionDetails?) : VpnConnectionState()
    data class Disconnected(val connectionDetails: ConnectionDetails?) : VpnConnectionState()
}
