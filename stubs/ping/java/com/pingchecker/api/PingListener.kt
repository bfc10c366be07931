/*
 * Stand-in for the unavailable ping library (com.pingchecker, not served by any registry): told of
 * each ping's result and of each round's statistics.
 */
package com.pingchecker.api

import com.pingchecker.model.PingResult
import com.pingchecker.model.UtbPingsStats

interface PingListener {
    fun onResult(pingResult: PingResult)

    fun onFinish(utbPingsStats: UtbPingsStats)
}
