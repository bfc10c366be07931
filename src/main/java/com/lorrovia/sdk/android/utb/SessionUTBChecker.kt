/*
 * Runs repeated ping sessions on a coroutine timer and reports an averaged summary for every three
 * ping results. startSession launches a coroutine that waits sessionIntervalInSecond seconds and
 * then starts a ping test through a lazily created PingManager. Each finished test reaches
 * handlePingStats through pingListener. On the third result, calculateSummary averages the stored
 * stats, the callback receives the summary, and scheduleSessionPing clears state and starts again
 * with a multiplied interval. stopAllActiveSession also cancels scope, so any later startSession
 * launch is cancelled before it runs.
 */
package com.lorrovia.sdk.android.utb

import com.pingchecker.UtbChecker as SessionChecker
import com.pingchecker.api.PingListener
import com.pingchecker.core.PingType
import com.pingchecker.model.PingResult
import com.pingchecker.model.UtbPingsStats
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.pingchecker.ping.PingConfiguration
import app.ping.PingManager
import app.ping2.PingErrorMessages
import com.lorrovia.sdk.android.common.logD
import com.lorrovia.sdk.android.common.logE
import com.pingchecker.util.error.PingException
import java.util.concurrent.CancellationException

class SessionUTBChecker(
    private val pingSession: PingSession,
    private val pingConfiguration: PingConfiguration,
    private val callback: (UtbPingsStats) -> Unit
) : SessionChecker {


    companion object {
        fun newInstance(
            pingSession: PingSession,
            pingConfiguration: PingConfiguration,
            listener: (UtbPingsStats) -> Unit
        ): SessionUTBChecker {
            return SessionUTBChecker(pingSession, pingConfiguration, listener)
        }
    }

    val TAG: String = SessionUTBChecker::class.java.name
    private var currentPingCount = 0
    /**
     * Receives uncaught exceptions from coroutines launched in scope, such as the PingException
     * thrown by startPing, and only logs them.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logE("coroutineExceptionHandler, ${throwable.message}", TAG)
        throwable.printStackTrace()
    }
    private val ping: PingManager by lazy {
        PingManager()
    }

    private val pingStatsList = ArrayList<UtbPingsStats>()



    /**
     * Grows on every reschedule. For example, 10 s with a re-initiate factor of 2 becomes 20 s,
     * then 40 s.
     */
    private var sessionIntervalInSecond = pingSession.sessionIntervalInSeconds
    private var job: Job? = null
    private val scope = CoroutineScope(Dispatchers.Default + coroutineExceptionHandler)

    private val pingListener = object : PingListener {

        override fun onFinish(utbPingsStats: UtbPingsStats) {
            logD("$ping ${this@SessionUTBChecker}: STATS $utbPingsStats")
            handlePingStats(utbPingsStats)
        }

        override fun onResult(pingResult: PingResult) {
            logD("$ping ${this@SessionUTBChecker}: RESULT $pingResult")
        }
    }

    /**
     * Returns the live list itself, so callers see it filled by later results and emptied by
     * stopSession.
     */
    fun getStatsList(): ArrayList<UtbPingsStats> {
        return pingStatsList
    }

    private fun clearSessionData() {
        currentPingCount = 0
        pingStatsList.clear()
    }

    /**
     * stopSession, reached through scheduleSessionPing, resets both the counter and the list, so
     * each summary covers three results.
     */
    private fun handlePingStats(utbPingsStats: UtbPingsStats) {
        currentPingCount++
        pingStatsList.add(utbPingsStats)
        if (currentPingCount >= 3) {
            val finalUtbPingsStats = calculateSummary()
            callback.invoke(finalUtbPingsStats)
            scheduleSessionPing()
        }
    }


    private fun scheduleSessionPing() {
        try {
            stopSession()
            // An interval of zero or less ends the cycle. The session stays stopped and no further
            // ping is started.
            if (sessionIntervalInSecond > 0) {
                sessionIntervalInSecond =
                    sessionIntervalInSecond * pingSession.sessionReInitiateFactor
                startSession()
            }
        } catch (cn: CancellationException) {
            cn.printStackTrace()
            logE("scheduleNextPing cancelled. ${cn.message}")
            throw cn
        }
    }


    private fun startPing() {
        when {
            // Inside the launched coroutine, this exception goes to coroutineExceptionHandler
            // instead of reaching the caller of startSession.
            ping.isActive -> { // If already running don't start new operation in this coroutine
                throw PingException(PingErrorMessages.messages[10004]
                ?: "Ping Checker: Unknown error")
            }
            else -> {
                ping.startPingTest(pingConfiguration, pingListener)
            }
        }
    }

    private fun stopPing() {
        ping.stopPingTest()
    }

    /**
     * Counts are summed, while loss, RTT and deviation are averaged. Tag and type come from the
     * last entry. For example, avgRtt values 20 and 30 give 25, and sentCount 5 and 5 give 10.
     * With an empty list, count is 0 and each double division yields NaN.
     */
    fun calculateSummary(): UtbPingsStats {
        var totalSentCount = 0
        var totalSuccessCount: Int = 0
        var totalLossPercent = 0.0
        var totalMinRtt = 0.0
        var totalAvgRtt = 0.0
        var totalMaxRtt = 0.0
        var totalStdDev = 0.0
        var tag: String? = ""
        var type = PingType.NONE
        var count = 0
        for(stats in pingStatsList) {
            totalSentCount += stats.sentCount
            totalSuccessCount += stats.successCount
            totalLossPercent += stats.lossPercent
            totalMinRtt += stats.minRtt
            totalAvgRtt += stats.avgRtt
            totalMaxRtt += stats.maxRtt
            totalStdDev += stats.stdDev
            count++
            tag = stats.tag
            type = stats.type
        }

        totalLossPercent /= count
        totalMinRtt /= count
        totalAvgRtt /= count
        totalMaxRtt /= count
        totalStdDev /= count

        val summary = UtbPingsStats(
            sentCount = totalSentCount,
            successCount = totalSuccessCount,
            lossPercent = totalLossPercent,
            minRtt = totalMinRtt,
            avgRtt = totalAvgRtt,
            maxRtt = totalMaxRtt,
            stdDev = totalStdDev,
            tag = tag,
            type = type
        )
       return summary
    }

    @Throws(PingException::class)
    fun startSession() {
        logE("Starting session..$sessionIntervalInSecond")
        // The job is kept so stopSession can cancel a pending delay before the ping starts.
        job = scope.launch {
            if (sessionIntervalInSecond > 0 && isActive) {
                logE("Started session..$sessionIntervalInSecond")
                // Converts seconds to milliseconds. For example, 15 s waits 15000 ms.
                delay(sessionIntervalInSecond * 1000L)
                startPing()
            }
        }
    }

    override fun stopAllActiveSession() {
        // Stops the session first, which clears stats and cancels the job. Then it resets and
        // shuts down the ping manager, and finally cancels this checker's own scope.
        stopSession()
        ping.resetStats()
        ping.cancelScope()
        stopTimeoutCoroutine()
    }

    private fun stopTimeoutCoroutine() {
        if (scope.isActive) scope.cancel()
    }

    fun stopSession() {
        logE("Stopping session..$sessionIntervalInSecond s")
        // Clearing before stopping the ping discards any partial batch of fewer than three
        // results.
        clearSessionData()
        stopPing()
        if (job != null && job?.isActive == true) {
            job?.cancel()
        }
    }

}
