/*
 * Runs a foreground service that carries out a VPN pause. A PAUSE intent reports Paused to the
 * shared callback and, for a positive duration, schedules an automatic resume. RESUME, DISCONNECT
 * and STOP intents report their state, where they have one, and then tear the service down. The
 * callback and the last VPN properties live in the companion object, so they outlast any single
 * service instance. setCallback must be called before intents arrive, because events sent with no
 * callback are silently dropped.
 */
package com.lorrovia.sdk.android

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.lorrovia.sdk.android.common.NotificationHelper
import com.lorrovia.sdk.android.common.logD
import com.lorrovia.sdk.android.delegete.AtomCallback
import com.lorrovia.sdk.android.state.PauseVPNServiceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal class PauseVPNTimerService : Service(), CoroutineScope {
    private var mPauseVPNTimerJob: Job? = null
    private val tag = "PauseVPNTimerService"
    /**
     * This context holds no Job, so coroutines started from this scope are not cancelled with the
     * service; only the stored timer job is cancelled, in shutdownService.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * The pending auto-resume is cancelled first so it cannot fire after teardown. This can run
     * twice, from an action and then from onDestroy; the second pass finds the job already null.
     */
    private fun shutdownService() {
        mPauseVPNTimerJob?.cancel(null)
        mPauseVPNTimerJob = null
        vpnProperties = null
        stopForeground(true)
        stopSelf()
    }

    private fun startDisconnectingVPN() {
        atomCallback?.onAtomCallbackInvoked(PauseVPNServiceState.Disconnect)
        shutdownService()
    }

    private fun startPausingVPN() {
        atomCallback?.onAtomCallbackInvoked(PauseVPNServiceState.Paused)
    }

    /**
     * isAutoResumed is true only when the timer fires, and false for an explicit RESUME intent.
     */
    private fun startResumingVPN(isAutoResumed: Boolean) {
        atomCallback?.onAtomCallbackInvoked(PauseVPNServiceState.Resumed(isAutoResumed))
        shutdownService()
    }

    override fun onCreate() {
        super.onCreate()

        // The notification is built the same way on every version; Android 12 and above go through
        // the helper, while older versions use startForeground with a fixed notification id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ForegroundServiceHelper.startPauseTimerForeground(
                this,
                NotificationHelper.createPauseVpnNotification(
                    this,
                    AtomManager.getInstance()?.atomConfiguration
                )
            )
        } else {
            startForeground(
                99999,
                NotificationHelper.createPauseVpnNotification(
                    this,
                    AtomManager.getInstance()?.atomConfiguration
                )
            )
        }
    }

    override fun onDestroy() {
        shutdownService()
        super.onDestroy()
    }

    /**
     * START_NOT_STICKY keeps Android from recreating the service after it is killed. Unknown
     * actions do nothing.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        when (intent.action) {
            "com.lorrovia.sdk.android.PAUSE_VPN" -> {
                val pauseVPNDurationValue =
                    intent.getIntExtra("com.lorrovia.sdk.android.PAUSE_VPN_DURATION", PauseVPNTimer.MINUTES_5.timeInMinutes)
                // A duration of zero or less schedules no timer, so the VPN stays paused until an
                // explicit resume. A duration of 15 gives a delay of 15 * 60 * 1000 = 900000 ms.
                if (pauseVPNDurationValue > 0) {
                    mPauseVPNTimerJob = scheduleTaskWithDelay(pauseVPNDurationValue * 60 * 1000L) {
                        this.startResumingVPN(true)
                    }
                }
                // Paused is reported for every PAUSE intent, whether or not a timer was scheduled.
                startPausingVPN()
                logD("$tag started for $pauseVPNDurationValue minutes")
            }

            "com.lorrovia.sdk.android.RESUME_VPN" -> {
                startResumingVPN(false)
            }

            "com.lorrovia.sdk.android.DISCONNECT_VPN" -> {
                startDisconnectingVPN()
            }

            "com.lorrovia.sdk.android.STOP_PAUSE_VPN_SERVICE" -> {
                shutdownService()
            }
        }

        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * These fields are static. The callback survives shutdown, but vpnProperties is cleared on
         * every shutdownService.
         */
        private var atomCallback: AtomCallback<PauseVPNServiceState>? = null
        private var vpnProperties: VPNProperties? = null

        fun setCallback(callback: AtomCallback<PauseVPNServiceState>) {
            atomCallback = callback
        }

        fun keepLastVpnProperties(vpnProperties: VPNProperties?) {
            this.vpnProperties = vpnProperties
        }

        /**
         * Returns null after any shutdown until keepLastVpnProperties stores a value again.
         */
        fun getLastSavedVpnProperties(): VPNProperties? {
            return vpnProperties
        }
    }
}
