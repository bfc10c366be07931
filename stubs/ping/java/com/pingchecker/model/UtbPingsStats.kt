/*
 * Stand-in for the unavailable ping library (com.pingchecker, not served by any registry): the
 * statistics of one ping round (loss in percent, round-trip times in milliseconds).
 */
package com.pingchecker.model

import com.pingchecker.core.PingType

data class UtbPingsStats(
    val sentCount: Int,
    val successCount: Int,
    val lossPercent: Double,
    val minRtt: Double,
    val maxRtt: Double,
    val avgRtt: Double,
    val stdDev: Double,
    val tag: String?,
    val type: PingType,
)
