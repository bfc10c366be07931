package app.ping

import com.pingchecker.api.PingListener
import com.pingchecker.ping.PingConfiguration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class PingManager {
    companion object

    private val tag = PingManager::class.java.name
    internal val nativePinger = NativePinger.getInstance()
    internal var isActive = false

    private var pingJob: Job? = null

    /**
     * An uncaught failure clears the statistics and the config, which stops later rounds because
     * scheduleNextPing returns without a config.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        resetStats()
        config = null
    }

    private val scope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)

    internal var sentCount = 0
    internal var successCount = 0
    internal var lossPercent = 0.0
    internal var minRtt = 0.0
    internal var maxRtt = 0.0
    internal var avgRtt = 0.0
    internal var stdDev = 0.0
    internal val rttSamples = mutableListOf<Double>()
    internal var config: PingConfiguration? = null

    internal fun resetStats() {
        sentCount = 0
        successCount = 0
        lossPercent = 0.0
        minRtt = 0.0
        maxRtt = 0.0
        avgRtt = 0.0
        stdDev = 0.0
        rttSamples.clear()
    }

    /**
     * Starts a ping test: rounds of count pings to the configured host, every interval seconds,
     * until stopPingTest is called.
     */
    fun startPingTest(configuration: PingConfiguration, listener: PingListener?) {
        pingJob?.cancel()
        config = configuration
        isActive = true
        pingJob = scope.launch {
            DoPingCoroutine(this@PingManager, listener).invokeSuspend(this)
        }
    }

    fun stopPingTest() {
        isActive = false
        pingJob?.cancel()
        pingJob = null
    }

    /** Cancels the scope for good; this manager can't ping again. */
    fun cancelScope() {
        scope.cancel()
    }

    /**
     * Waits the configured interval (in seconds) and launches the next ping round,
     * as long as the current ping job is still active.
     *
     * @param iconfig the listener for ping to receive the ping results, void when null.
     */
    internal suspend fun scheduleNextPing(iconfig: PingListener?){
        try {
            // Scheduling goes on only while the current job is active; a cancelled or missing job
            // ends the loop.
            if(pingJob?.isActive != true) return
            val cfg = config ?: return
            val interval = cfg.interval
            // A zero or negative interval means no repeat, so only one round runs.
            if(interval <= 0) return
            val ms = interval *1000L
            delay(ms)
            // Each new round replaces pingJob, so the check above always refers to the latest
            // round.
            pingJob = scope.launch{
                DoPingCoroutine(this@PingManager, iconfig).invokeSuspend(this)
            }
        }catch (e:CancellationException){
            // Cancellation is logged and rethrown so that cancelling the coroutine still works.
            e.printStackTrace()
            throw e
        }
    }
}
