/*
 * Both public entry points funnel into one guarded startForeground call and differ only in where
 * the notification id comes from.
 */
package com.lorrovia.sdk.android

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.Service
import android.os.Build
import androidx.annotation.RequiresApi
import com.lorrovia.sdk.android.common.logE

/**
 * Puts the SDK's services into the foreground from Android S on, where the system may refuse
 * a foreground start made while the app is in the background.
 */
@RequiresApi(Build.VERSION_CODES.S)
internal object ForegroundServiceHelper {

    @JvmStatic
    fun startPauseTimerForeground(service: Service, notification: Notification) {
        // The pause timer always uses the fixed id 99999, so each call posts or replaces the same
        // notification.
        startForeground(service, 99999, notification)
    }

    @JvmStatic
    fun startIkevVpnForeground(service: Service, notificationId: Int, notification: Notification) {
        startForeground(service, notificationId, notification)
    }

    private fun startForeground(service: Service, notificationId: Int, notification: Notification) {
        try {
            service.startForeground(notificationId, notification)
        } catch (e: ForegroundServiceStartNotAllowedException) {
            // The refusal is only logged and not rethrown, so the caller sees no error and the
            // service stays without foreground status.
            logE("foreground start not allowed: ${e.message}", "ForegroundServiceHelper")
        }
    }
}
