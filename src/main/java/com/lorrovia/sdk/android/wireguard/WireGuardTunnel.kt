/*
 * Holds a WireGuard tunnel's name, parsed Config, last reported state and optional listener.
 * changeState only queues a request on the global controller's coroutine scope. The backend later
 * reports the real state through onStateChange.
 */
package com.lorrovia.sdk.android.wireguard

import com.lorrovia.sdk.android.AtomManager
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import kotlinx.coroutines.launch

class WireGuardTunnel(
    private val name: String, val config: Config,
    var state: Tunnel.State,
    var wireGuardStateChangeListener: WireguardStateChangeListener?
) : Tunnel {

    override fun getName(): String = name

    fun changeState(newState: Tunnel.State) {
        try {
            // launch returns at once, so the try only catches errors raised while starting the
            // coroutine, not failures inside setState.
            WireguardGlobalController.getCoroutineScope().launch {
                WireguardGlobalController.getBackend().setState(this@WireGuardTunnel, newState, config)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onStateChange(state: Tunnel.State) {
        this.state = state
        // The state field is updated every time, but the listener is told only while an
        // AtomManager instance exists.
        if (AtomManager.getInstance() != null && wireGuardStateChangeListener != null) {
            wireGuardStateChangeListener!!.onWireGuardStateChanged(state)
        }
    }
}
