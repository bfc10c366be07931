/*
 * Stand-in for the unavailable ping library (com.pingchecker, not served by any registry): what a
 * ping test pings, how many times a round and how many seconds apart the rounds are.
 */
package com.pingchecker.ping

import com.pingchecker.core.PingType

class PingConfiguration(
    val host: String?,
    val count: Int,
    val interval: Int,
    val ipAddressMode: PingType,
)
