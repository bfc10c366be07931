/*
 * doPingAsync runs one child coroutine per data center on the IO dispatcher and waits for all of
 * them. It then returns the very list it was given, with its elements changed in place.
 */
package com.lorrovia.core.ping

import app.ping.NativePinger
import com.lorrovia.core.models.DataCenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.math.ceil

/**
 * Pings every data center's ping address at once and writes reachability and response time (in
 * whole milliseconds, rounded up: an answer under 1 ms is 1 ms, as 0 means unreachable to the
 * callers) back into it; a data center that can't be pinged is marked unreachable.
 */
class Pinger : IPing {

    override suspend fun doPingAsync(dataCenters: List<DataCenter>): Deferred<List<DataCenter>> =
        CoroutineScope(Dispatchers.IO).async {
            dataCenters.map { async { ping(it) } }.awaitAll()
            dataCenters
        }

    private fun ping(dataCenter: DataCenter) {
        val result = try {
            NativePinger.getInstance().ping(dataCenter.pingIpAddress)
        } catch (e: Exception) {
            null
        }
        dataCenter.reachable = result != null && result.isReachable
        // The !! holds because reachable is true only with a non-null result. Example: 0.3 ms
        // gives 1, and 12.01 ms gives 13.
        dataCenter.responseTime = if (dataCenter.reachable) ceil(result!!.time).toInt() else 0
    }
}
