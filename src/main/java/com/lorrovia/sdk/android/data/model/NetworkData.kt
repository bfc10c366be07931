/*
 * Mutable record of connectivity and active network types.
 */
package com.lorrovia.sdk.android.data.model

data class NetworkData(
    var isConnected: Boolean = false,
    var networkTypes: List<NetworkType> = mutableListOf()
)
