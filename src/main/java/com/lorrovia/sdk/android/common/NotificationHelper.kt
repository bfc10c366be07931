/*
 * Builds and posts the SDK's ongoing VPN notifications. One is a paused-state notification with
 * Disconnect and Resume actions. Others are status notifications for connected or disconnecting
 * tunnels, which are replaced or cancelled as the status changes. Status notifications read the
 * protocol slug saved under "LastSuccessfulDialedProtocol", the key AtomValidations reads and
 * clears, and that slug decides which component the Disconnect and Pause intents target. Every
 * action PendingIntent uses request code 0 and is told apart by its target class and action
 * string. The content intent reopens the host app's launch activity.
 */
package com.lorrovia.sdk.android.common

import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import androidx.core.app.NotificationManagerCompat as NotificationManagerWrapper

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.core.models.AtomNotification
import com.lorrovia.sdk.android.DisconnectVPN
import com.lorrovia.sdk.android.PauseVPNTimerService
import com.lorrovia.sdk.android.wireguard.WireGuardVPNService

import de.blinkt.openvpn.R

import org.strongswan.android.logic.CharonVpnService

object NotificationHelper {

    private const val THEME_COLOR_HEX = "#007f00"
    private const val CHANNEL_ID = "atom_channel_00"

    /**
     * Posts the paused notification itself and also returns it. Its icon, colour and id come from
     * the configuration's atomNotification when one is set.
     */
    fun createPauseVpnNotification(context: Context, atomConfiguration: AtomConfiguration?): Notification {

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // These are the defaults, and the atomNotification branch below overrides them.
        var notificationIcon = R.drawable.ic_stat_icn_connected
        var themeColor = Color.parseColor(THEME_COLOR_HEX)
        val notificationId: Int

        val atomNotification = atomConfiguration?.atomNotification
        if (atomNotification != null) {
            notificationIcon = atomNotification.notificationIcon
            themeColor = atomNotification.themeColor
            notificationId = atomNotification.notificationId
        } else {
            // fallback id when no notification settings are configured
            notificationId = 99999
        }

        // Notification channels exist only from API 26. On older versions NotificationCompat
        // ignores the channel id passed to the builder. Creating a channel that already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(
                notificationManager, "com.lorrovia.sdk.android.PAUSE_VPN_CHANNEL_ID_0", "VPN Pause"
            )
        }

        val nBuilder = NotificationBuilder(context, "com.lorrovia.sdk.android.PAUSE_VPN_CHANNEL_ID_0")

        nBuilder.setContentText("VPN protection is paused")
        // Because of this, re-posting under the same id updates the notification without alerting
        // again. Marking it ongoing keeps the user from swiping it away.
        nBuilder.setOnlyAlertOnce(true)
        nBuilder.setOngoing(true)

        nBuilder.setSmallIcon(notificationIcon)
        nBuilder.setColor(themeColor)
        nBuilder.setContentIntent(prepareIntent(context))

        // The empty slug falls to the else branches, so Disconnect here starts
        // PauseVPNTimerService with the "com.lorrovia.sdk.android.DISCONNECT_VPN" action through
        // getService.
        addDisconnectActionToNotification(context, "", nBuilder)
        // Resume also targets PauseVPNTimerService with request code 0. Its action string differs
        // from Disconnect's, so the two PendingIntents stay separate.
        addResumeActionToPauseVPNServiceNotification(context, nBuilder)

        val notification = nBuilder.build()

        notificationManager.notify(notificationId, notification)
        return notification
    }

    /**
     * Does nothing when the configuration has no atomNotification. Status is matched exactly and
     * case-sensitively, so "connected" or any other string leaves the current notification as it
     * is.
     */
    fun updateStatusNotification(
        context: Context, atomConfiguration: AtomConfiguration, status: String, elapseTime: Long, trafficUpdate: TrafficUpdate?
    ) {
        val notificationManager = NotificationManagerWrapper.from(context)
        atomConfiguration.atomNotification?.let { atomNotification ->
            if (status.contentEquals("CONNECTED")){
                // CONNECTED and DISCONNECTING post under the same id, so each replaces the
                // previous status notification in place.
                val notification = buildStatusNotification(context, atomNotification, "CONNECTED", elapseTime, trafficUpdate, atomConfiguration.isVPNPauseEnabled)
                notificationManager.notify(atomNotification.notificationId, notification)
            } else if (status.contentEquals("DISCONNECTING")) {
                val notification = buildStatusNotification(context, atomNotification, "DISCONNECTING", elapseTime, trafficUpdate, atomConfiguration.isVPNPauseEnabled)
                notificationManager.notify(atomNotification.notificationId, notification)
            } else if (status.contentEquals("DISCONNECTED")) {
                // DISCONNECTED removes the notification posted under that id.
                notificationManager.cancel(atomNotification.notificationId)
            }
        }
    }

    @SuppressLint("ResourceType")
    fun buildStatusNotification(
        context: Context, atomNotification: AtomNotification, vpnStatus: String, elapseTime: Long, trafficUpdate: TrafficUpdate?, isVpnPauseEnable: Boolean
    ): Notification {
        // A missing slug becomes "", which sends the action builders below to their fallback
        // targets.
        val protocolSlug = Common.getSaveData(context, "LastSuccessfulDialedProtocol") ?: ""
        val nBuilder = NotificationBuilder(context, CHANNEL_ID)
        nBuilder.setSmallIcon(atomNotification.notificationIcon)
        nBuilder.setContentTitle(Common.getDebugMessageNotification(protocolSlug, atomNotification.notificationConnectedMessage))
        // With no traffic update the body text is empty.
        val trafficRateString = trafficUpdate?.notificationString ?: ""
        nBuilder.setContentText(trafficRateString)
        nBuilder.setOngoing(true)
        nBuilder.setOnlyAlertOnce(true)
        nBuilder.setColor(atomNotification.themeColor)
        nBuilder.setContentIntent(prepareIntent(context))
        // setWhen takes a timestamp in milliseconds, and setShowWhen makes the notification
        // display it.
        nBuilder.setWhen(elapseTime)
        nBuilder.setShowWhen(true)
        // Only the connected state gets actions, so a DISCONNECTING notification has none. The
        // Pause action is added only when the configuration enables VPN pause.
        if (vpnStatus.contentEquals("CONNECTED")) {
            addDisconnectActionToNotification(context, protocolSlug, nBuilder)
            if (isVpnPauseEnable) {
                addPauseActionToNotification(context, protocolSlug, nBuilder)
            }
        }
        // Marks the notification as a service notification and keeps it on this device, so it is
        // not bridged to paired devices.
        lpNotificationExtras(nBuilder)
        return nBuilder.build()
    }

    /**
     * Needs the host app to have a launch intent, because the !! throws when there is none.
     * CLEAR_TOP with SINGLE_TOP brings an existing instance forward instead of stacking a new one.
     * Request code 1000001 keeps this intent apart from the action intents, which use 0.
     * FLAG_IMMUTABLE satisfies the mutability flag required from API 31.
     */
    private fun prepareIntent(context: Context): PendingIntent {
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        return PendingIntent.getActivity(context, 1000001, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    @TargetApi(21)
    private fun lpNotificationExtras(nBuilder: NotificationBuilder) {
        nBuilder.setCategory("service")
        nBuilder.setLocalOnly(true)
    }

    /**
     * Defaults give a low-importance channel, which shows without sound, with red lights enabled.
     * The method returns the same channelId it was given.
     */
    private fun createNotificationChannel(
        notificationManager: NotificationManager, channelId: String, channelName: String, importance: Int = NotificationManager.IMPORTANCE_LOW, lightColor: Int = Color.RED, enableLight: Boolean = true
    ): String {
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            setLightColor(lightColor)
            enableLights(enableLight)
        }
        notificationManager.createNotificationChannel(channel)
        return channelId
    }

    /**
     * Matching is exact and case-sensitive, unlike
     * AtomValidations.isMultiDedicatedDNSSupportsProtocol. For example, "tcp" falls to the else
     * branches and targets PauseVPNTimerService.
     */
    fun addDisconnectActionToNotification(
        context: Context, protocol: String, builder: NotificationBuilder,
    ) {

        // TCP and UDP share DisconnectVPN, IKEV goes to CharonVpnService and WireGuard goes to
        // WireGuardVPNService. Any other slug, including "", goes to PauseVPNTimerService.
        val intentClass: Class<*> = when (protocol) {
            "TCP" -> DisconnectVPN::class.java
            "UDP" -> DisconnectVPN::class.java
            "IKEV" -> CharonVpnService::class.java
            "WireGuard" -> WireGuardVPNService::class.java
            else -> PauseVPNTimerService::class.java
        }

        val disconnectIntent = Intent(context, intentClass)

        // Each target receives its own disconnect action string, and the branches mirror the class
        // choice above.
        val action = when (protocol) {
            "TCP" -> "de.blinkt.openvpn.DISCONNECT_VPN"
            "UDP" -> "de.blinkt.openvpn.DISCONNECT_VPN"
            "IKEV" -> "org.strongswan.android.logic.VpnStateService.DISCONNECT"
            "WireGuard" -> "com.lorrovia.sdk.android.wireguard.DISCONNECT_ACTION"
            else -> "com.lorrovia.sdk.android.DISCONNECT_VPN"
        }

        disconnectIntent.action = action

        // The DisconnectVPN target is launched through getActivity, and every other target through
        // getService. FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent instead of
        // creating another.
        val pendingIntent = if (protocol == "TCP" || protocol == "UDP"){
            PendingIntent.getActivity(context, 0, disconnectIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getService(context, 0, disconnectIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        builder.addAction(R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.cancel_connection), pendingIntent)
    }

    private fun addResumeActionToPauseVPNServiceNotification(context: Context, nBuilder: NotificationBuilder) {
        val intent = Intent(context, PauseVPNTimerService::class.java)
        intent.action = "com.lorrovia.sdk.android.RESUME_VPN"
        val pendingIntent = PendingIntent.getService(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        nBuilder.addAction(
            R.drawable.ic_menu_play,
            context.getString(R.string.resume),
            pendingIntent
        )
    }

    /**
     * WireGuard and IKEV go to their VPN services through getService. Every other slug, including
     * TCP, UDP and "", goes to DisconnectVPN through getActivity. All targets receive the same
     * pause action string.
     */
    fun addPauseActionToNotification(
        context: Context, protocol: String, builder: NotificationBuilder,
    ) {

        val intentClass = if (protocol == "WireGuard") WireGuardVPNService::class.java
        else if (protocol == "IKEV") CharonVpnService::class.java
        else DisconnectVPN::class.java

        val pauseIntent = Intent(context, intentClass)
        pauseIntent.action = "com.lorrovia.sdk.android.PAUSE_VPN_FROM_NOTIFICATION"

        val pendingIntent =
            if (protocol == "WireGuard" || protocol == "IKEV") PendingIntent.getService(
                context,
                0,
                pauseIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            else PendingIntent.getActivity(
                context,
                0,
                pauseIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

        builder.addAction(
            R.drawable.ic_menu_close_clear_cancel,
            context.getString(R.string.pause_for_5_minutes),
            pendingIntent
        )
    }

}
