/*
 * Manages a bound AtomShieldService and relays its status and data to one external listener.
 * startConnection stores the configs and binds with BIND_AUTO_CREATE. Once the binder arrives,
 * connect() sets the internal listener and opens the service connection with those configs. Status
 * changes then drive the rest: Established starts periodic stats requests, Disconnected stops them
 * and unbinds, and error code 5181 triggers a reconnect. Unbinding happens only when a
 * Disconnected status passes through the internal listener, either from the service or from
 * executeError.
 */
package com.lorrovia.sdk.android.shield

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.lorrovia.sdk.android.common.logD
import com.lorrovia.sdk.android.launchPeriodicAsync
import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_GET_STATS
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener
import com.lorrovia.sdk.android.shield.model.AtomShieldConfigs
import com.lorrovia.sdk.android.shield.model.AtomShieldData
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus

class AtomShieldManager(private val context: Context): CoroutineScope {
    /**
     * Null until startConnection runs; while null, connect() passes null configs and no polling
     * can start.
     */
    private var mAtomShieldConfigs: AtomShieldConfigs? = null
    /**
     * The cancelled job stays referenced, so later stop calls still log and cancel it again.
     */
    private var mUpdatesJob: Deferred<Unit>? = null
    private var mAtomShieldListener: AtomShieldListener? = null
    /**
     * Set in onServiceConnected and cleared on disconnect or unbind, so unbindService reaches
     * Context.unbindService at most once per binding.
     */
    private var mIsServiceBound = false
    private var mAtomShieldService: AtomShieldService? = null

    /**
     * Read live from the service, so it is null while unbound.
     */
    val atomShieldStatus: AtomShieldStatus?
        get() = mAtomShieldService?.getAtomShieldStatus()

    val atomShieldConfigs: AtomShieldConfigs?
        get() = mAtomShieldConfigs

    /**
     * Each coroutine started from this scope runs on Dispatchers.Default, and any uncaught
     * exception that reaches the handler is logged rather than rethrown.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + handler

    private val handler = CoroutineExceptionHandler { _, th ->
        logD("AtomShieldManager:CoroutineExceptionHandler = ${th.message}", "TBlocker")
        th.printStackTrace()
    }

    /**
     * Handles each service event first, then forwards it unchanged to the external listener, if
     * one is set.
     */
    private val atomShieldListener = object : AtomShieldListener {

        override fun onAtomShieldDataReceived(atomShield: AtomShieldData?) {
            logD("Listener data: $atomShield", "TBlocker")
            mAtomShieldListener?.onAtomShieldDataReceived(atomShield)
        }

        override fun onAtomShieldStatusChange(status: AtomShieldStatus) {
            logD("Listener status: $status", "TBlocker")
            when (status) {
                is AtomShieldStatus.Disconnected -> {
                    stopGettingAtomShieldUpdates()
                    unbindService()
                }
                is AtomShieldStatus.Error -> {
                    // Only code 5181 is acted on; any other error code is just forwarded.
                    when (status.exception.errorCode) {
                        5181 -> {
                            tryReconnectSocket()
                            logD("5181: ${status.exception.message}", "TBlocker")
                        }
                    }
                }
                is AtomShieldStatus.Established -> startGettingAtomShieldUpdates()
                else -> {} // with these states no impact on service.
            }
            // Forwarded after internal handling, so the external listener sees a status only after
            // polling has already been started or stopped.
            mAtomShieldListener?.onAtomShieldStatusChange(status)
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            logD("Service connected: $name", "TBlocker")
            // The cast requires an AtomShieldService.LocalBinder; any other binder throws
            // ClassCastException.
            val localBinder = service as AtomShieldService.LocalBinder
            mAtomShieldService = localBinder.service
            mIsServiceBound = true
            // Runs only after the service reference is set, so the listener and the connect call
            // reach a live service.
            connect()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            logD("Service disconnected: $name", "TBlocker")
            mIsServiceBound = false
            mAtomShieldService = null
            // The binding is not released here; Android may reconnect the same binding later.
            stopGettingAtomShieldUpdates()
        }
    }

    fun setAtomShieldListener(listener: AtomShieldListener) {
        mAtomShieldListener = listener
    }

    /**
     * Routes an outside status through the same handling as service events, so passing
     * Disconnected also stops polling and unbinds.
     */
    fun executeError(status: AtomShieldStatus) {
        atomShieldListener.onAtomShieldStatusChange(status)
    }

    fun startConnection(atomShieldConfigs: AtomShieldConfigs) {
        // Stored before binding, because connect() reads it from onServiceConnected.
        mAtomShieldConfigs = atomShieldConfigs

        bindService()
    }

    fun stopConnection() {
        logD("stopConnection.", "TBlocker")

        stopGettingAtomShieldUpdates()
        // Marks the disconnect as manual before it is requested. Unbinding waits for the resulting
        // Disconnected status.
        mAtomShieldService?.mDisconnectedManually = true
        mAtomShieldService?.disconnect()
    }

    private fun bindService() {
        logD("bindService()", "TBlocker")
        val intent = Intent(context, AtomShieldService::class.java)
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun connect() {
        logD("connect()", "TBlocker")
        mAtomShieldService?.setListener(atomShieldListener)
        mAtomShieldService?.connect(mAtomShieldConfigs, false, false)
    }

    private fun startGettingAtomShieldUpdates() {
        mAtomShieldConfigs?.let { configs ->
            mUpdatesJob = launchPeriodicAsync(configs.timeIntervalForTBUpdateInSeconds * 1000L) {
                if (isActive) {
                    logD(
                        "Fetch stats: interval = ${configs.timeIntervalForTBUpdateInSeconds}s",
                        "TBlocker"
                    )
                    // If the service is gone, the safe call skips the request for this tick.
                    mAtomShieldService?.sendRequest(ATOM_SHIELD_GET_STATS)
                }
            }
        }
    }

    private fun stopGettingAtomShieldUpdates() {
        logD("stopGettingAtomShieldUpdates()", "TBlocker")
        if (mUpdatesJob != null) {
            logD("Stopped getting AtomShield stats.", "TBlocker")
            mUpdatesJob?.cancel()
        }
    }

    private fun tryReconnectSocket() {
        logD("tryReconnectSocket()", "TBlocker")

        stopGettingAtomShieldUpdates()
        mAtomShieldService?.mDisconnectedManually = false
        // Polling was stopped first so that no stats request runs during the reconnect; it
        // restarts when Established arrives again.
        mAtomShieldService?.reconnect(atomShieldConfigs)
    }

    private fun unbindService() {
        logD("unbindService mIsServiceBound=$mIsServiceBound", "TBlocker")

        // The guard avoids Android's IllegalArgumentException for unbinding a connection that is
        // no longer registered.
        if (mIsServiceBound) {
            mIsServiceBound = false
            context.unbindService(serviceConnection)
        }
    }
}
