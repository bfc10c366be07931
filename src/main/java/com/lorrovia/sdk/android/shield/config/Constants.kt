/*
 * Shared constants for the shield module. They cover request strings sent to the service, default
 * socket address and timing values, and intent actions, extras and notification identifiers.
 */
package com.lorrovia.sdk.android.shield.config

object Constants {

    /**
     * This is the stats request the manager sends on each polling tick.
     */
    internal const val ATOM_SHIELD_GET_STATS = "get:stats"
    internal const val ATOM_SHIELD_TB_ENABLE_AD_ENABLE = "set:tb:1:ad:1"
    internal const val ATOM_SHIELD_TB_ENABLE_AD_DISABLE = "set:tb:1:ad:0"
    internal const val ATOM_SHIELD_TB_DISABLE_AD_ENABLE = "set:tb:0:ad:1"
    internal const val ATOM_SHIELD_TB_DISABLE_AD_DISABLE = "set:tb:0:ad:0"

    //Socket
    internal const val ATOM_SHIELD_SOCKET_IP = "172.30.0.5"
    /**
     * Kept as a String to match AtomShieldConfigs.socketPort.
     */
    internal const val ATOM_SHIELD_SOCKET_PORT = "431"
    /**
     * Used as defaults in AtomShieldConfigs. The two timing values are in seconds and the retry
     * value is a count, so 30 here becomes a 30000 ms polling period in the manager.
     */
    internal const val ATOM_SHIELD_TIME_INTERVAL_TB_STATS = 30
    internal const val ATOM_SHIELD_TIMEOUT_TB_SOCKET = 30
    internal const val ATOM_SHIELD_RETRY_COUNT_TB_SOCKET = 3

    /**
     * Intent action strings share one package prefix so they can be told apart from other
     * broadcasts.
     */
    internal const val ACTION_PAUSE_VPN = "com.lorrovia.sdk.android.PAUSE_VPN"
    internal const val ACTION_RESUME_VPN = "com.lorrovia.sdk.android.RESUME_VPN"
    internal const val ACTION_DISCONNECT_VPN = "com.lorrovia.sdk.android.DISCONNECT_VPN"
    internal const val PAUSE_VPN_DURATION = "com.lorrovia.sdk.android.PAUSE_VPN_DURATION"
    internal const val PAUSE_VPN_CHANNEL_ID = "com.lorrovia.sdk.android.PAUSE_VPN_CHANNEL_ID_0"
    internal const val PAUSE_VPN_NOTIFICATION_ID = 99999
    internal const val PAUSE_VPN_CHANNEL_NAME = "VPN Pause"
    internal const val ALWAYS_ON_FLAG = "always_on_flag"
    internal const val ACTION_PAUSE_VPN_FROM_NOTIFICATION = "com.lorrovia.sdk.android.PAUSE_VPN_FROM_NOTIFICATION"
    internal const val ACTION_STOP_PAUSE_VPN_SERVICE = "com.lorrovia.sdk.android.STOP_PAUSE_VPN_SERVICE"
    internal const val PAUSE_VPN_TITLE = "VPN protection is paused"
}
