/*
 * Keeps the WireGuard backend and a coroutine scope in companion state shared by the whole
 * process. Tunnel code reaches them through the @JvmStatic getters, which Java can call without an
 * instance. getBackend throws until some instance has called initialize, while getState answers
 * DOWN instead.
 */
package com.lorrovia.sdk.android.wireguard

import android.content.Context
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.GoBackendStandIn
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Holds the one WireGuard backend and the scope its state changes run in. initialize() creates
 * them; the tunnels reach them through the static getters.
 */
class WireguardGlobalController(private val context: Context) {

    fun initialize() {
        // Built from the application context so the backend does not keep the caller's activity. A
        // second call replaces the backend for every caller.
        backendInstance = GoBackendStandIn(context.applicationContext)
    }

    companion object {
        private var backendInstance: Backend? = null
        /**
         * SupervisorJob stops one failed coroutine from cancelling the scope or its siblings;
         * Dispatchers.IO runs the work off the main thread.
         */
        private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        @JvmStatic
        fun getBackend(): Backend =
            backendInstance ?: throw IllegalStateException("WireguardGlobalController is not initialized")

        @JvmStatic
        fun getCoroutineScope(): CoroutineScope = coroutineScope

        /**
         * The backend's state of the tunnel; no tunnel, or no backend yet, counts as DOWN.
         */
        @JvmStatic
        fun getState(tunnel: Tunnel?): Tunnel.State {
            val backend = backendInstance
            // The backend is read once into a local, so the null check and the call use the same
            // object.
            return if (tunnel == null || backend == null) Tunnel.State.DOWN else backend.getState(tunnel)
        }
    }
}
