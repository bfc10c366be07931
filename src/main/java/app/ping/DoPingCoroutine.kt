/*
 * Runs one round of pings for a PingManager's configuration and reports the results. Each attempt
 * uses the manager's native pinger; any exception other than InterruptedException falls back to an
 * InetAddress reachability check. Every result is added to the manager's shared counters and RTT
 * sample list, then passed to the listener. After the round, and only when a listener exists, the
 * counters are turned into loss percentage, min, max and average RTT and standard deviation, and
 * sent to onFinish. The manager's stats are then reset and it schedules the next round, so rounds
 * chain until the job is cancelled.
 */
package app.ping

import com.pingchecker.api.PingListener
import com.pingchecker.core.PingType
import com.pingchecker.model.PingResult
import com.pingchecker.model.UtbPingsStats as PingStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.io.IOException
import java.net.InetAddress
import kotlin.math.pow
import kotlin.math.sqrt

internal class DoPingCoroutine(
    private val pingManager: PingManager,
    private val callback: PingListener?
) {

    suspend fun invokeSuspend(scope: CoroutineScope) {
        val samples = pingManager.rttSamples
        val cfg = pingManager.config
        if (cfg != null) {
            var remaining = cfg.count
            // The round ends early once the job is cancelled, as stopPingTest does; a count of
            // zero or less sends nothing, and the stats are then all zero.
            while (remaining > 0 && scope.isActive) {
                // Incremented before the attempt, so sentCount counts every try, failed ones
                // included, and is the divisor for the loss percentage.
                pingManager.sentCount++
                val host = cfg.host
                val result = try {
                    pingManager.nativePinger.ping(host)
                } catch (e: InterruptedException) {
                    PingResult(host, isReachable = false, error = "Interrupted during native ping: ${e.message}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Falls back to an InetAddress reachability check
                    val javaPinger = pingManager.nativePinger.javaPinger
                    if (host == null) {
                        PingResult(isReachable = false, error = javaPinger.tag + " : host is null")
                    } else {
                        var time = 0f
                        var reachable: Boolean
                        var error: String
                        try {
                            val start = System.nanoTime()
                            // Waits at most 2000 ms for the host to answer.
                            reachable = InetAddress.getByName(host).isReachable(2000)
                            // Converts nanoseconds to milliseconds, for example 2,500,000 ns gives
                            // 2.5.
                            time = ((System.nanoTime() - start) * 1.0 / 1E06f).toFloat()
                            error = if (!reachable) "Timeout during Java-ping" else ""
                        } catch (ioException: IOException) {
                            error = ioException.toString()
                            reachable = false
                        }
                        PingResult(host, time, reachable, "", error)
                    }
                }

                // A fallback that reached the host has an empty error and counts as a success,
                // while a fallback timeout counts as a loss.
                if (!result.error.isNullOrEmpty()) {
                    // failed ping: counted as loss
                    pingManager.lossPercent += 1.0
                } else {
                    pingManager.successCount++
                    val rtt = result.time
                    samples.add(rtt.toDouble())
                }
                remaining--

                callback?.onResult(result)
            }
        }

        // statistics are only computed when a listener is set
        if (callback != null) {
            // Until here lossPercent holds a count of failures: 2 failures out of 4 sent gives 2 /
            // 4 * 100 = 50.0.
            pingManager.lossPercent =
                if (pingManager.sentCount > 0) pingManager.lossPercent / pingManager.sentCount * 100.0 else 0.0
            pingManager.minRtt = samples.minOrNull() ?: 0.0
            pingManager.maxRtt = samples.maxOrNull() ?: 0.0
            if (samples.isNotEmpty()) {
                pingManager.avgRtt = samples.sum() / samples.size
                var variance = 0.0
                samples.forEach { variance += (it - pingManager.avgRtt).pow(2) }
                // Population deviation, dividing by the sample count: samples 10 and 20 give an
                // average of 15, a squared-difference sum of 50, 50 / 2 = 25, and sqrt 25 = 5.
                pingManager.stdDev = sqrt(variance / samples.size)
            }
            val stats = PingStats(
                pingManager.sentCount, pingManager.successCount, pingManager.lossPercent,
                pingManager.minRtt, pingManager.maxRtt, pingManager.avgRtt, pingManager.stdDev,
                pingManager.config?.host,
                pingManager.config?.ipAddressMode ?: PingType.NONE
            )
            callback.onFinish(stats)
        }

        // Clears the round's counters so the next round starts from zero.
        pingManager.resetStats()

        pingManager.scheduleNextPing(callback)
    }
}
