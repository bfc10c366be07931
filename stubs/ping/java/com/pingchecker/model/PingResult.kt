/*
 * Stand-in for the unavailable ping library (com.pingchecker, not served by any registry): the
 * outcome of one ping; an empty or null error marks success.
 */
package com.pingchecker.model

data class PingResult(
    val host: String? = null,
    val time: Float = 0f,
    val isReachable: Boolean,
    val address: String = "",
    val error: String? = null,
)
