/*
 * Holds the connection and polling settings for the shield socket, each defaulting to a Constants
 * value. The manager keeps one from each startConnection call and reads the update interval in
 * seconds to schedule stats polling. The feature list defaults to an empty mutable list, exposed
 * here as a read-only List.
 */
package com.lorrovia.sdk.android.shield.model

import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_RETRY_COUNT_TB_SOCKET
import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_SOCKET_IP
import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_SOCKET_PORT
import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_TIMEOUT_TB_SOCKET
import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_TIME_INTERVAL_TB_STATS
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature

data class AtomShieldConfigs (
    val socketIP: String = ATOM_SHIELD_SOCKET_IP,
    val socketPort: String = ATOM_SHIELD_SOCKET_PORT,
    val atomShieldFeatures: List<AtomShieldFeature> = mutableListOf(),
    val retryCountForTBSocketConnection: Int = ATOM_SHIELD_RETRY_COUNT_TB_SOCKET,
    val timeIntervalForTBUpdateInSeconds: Int = ATOM_SHIELD_TIME_INTERVAL_TB_STATS,
    val timeoutForTBSocketConnectionInSeconds: Int = ATOM_SHIELD_TIMEOUT_TB_SOCKET
)
