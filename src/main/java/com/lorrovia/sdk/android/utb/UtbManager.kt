/*
 * Runs two ping sessions side by side, one to the VPN server and one to a public address, and
 * compares their packet loss to decide whether the internet cannot be reached. A single instance
 * is created by initialize and fetched with getInstance. preparePingRequest builds one PingSession
 * from RemoteConfig and starts both checkers. Each checker's summary callback stores its result,
 * forwards the stats to the listener and calls checkUTBOccurrence, which acts only once both sides
 * have reported and then resets for the next round. disconnectAllUtbSession reports any collected
 * stats before stopping and dropping both checkers.
 */
package com.lorrovia.sdk.android.utb

import com.pingchecker.UtbChecker
import com.pingchecker.model.UtbPingsStats as PingSummary
import com.pingchecker.core.PingType as PingTarget
import com.pingchecker.ping.PingConfiguration
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.RemoteConfig
import com.lorrovia.sdk.android.common.logE
import com.pingchecker.util.error.PingException

class UtbManager private constructor() {

    private val TAG: String = UtbManager::class.java.name

    private var publicServerUTBChecker: UtbChecker? = null
    private var vpnServerUTBChecker: UtbChecker? = null
    /**
     * Set by the two summary callbacks and cleared together in checkUTBOccurrence, so each
     * comparison needs one fresh summary from each side.
     */
    private var isVpnSummaryReceived: Boolean = false
    private var isPublicSummaryReceived: Boolean = false
    private var utbListener: UtbListener? = null
    private var vpnUtbSummary: PingSummary? = null
    private var publicUtbSummary: PingSummary? = null
    /**
     * Set to true as soon as either checker is started and back to false only in
     * disconnectAllUtbSession.
     */
    var isRunning: Boolean = false

    companion object {
        private var utbManager: UtbManager? = null

        @JvmStatic
        fun clear(){
            // Drops only the stored reference, so getInstance throws until initialize is called
            // again; any checkers held by the old instance are not touched here.
            this.utbManager = null
        }

        /**
         * Returns the only instance of utb manager if initialized then returns it,
         * otherwise throws [NullPointerException].
         * @return Instance of [UtbManager].
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): UtbManager {
            return utbManager
                ?: throw NullPointerException(UtbManager::class.java.name + " should not be null, please initialize first.")
        }

        /**
         * Initializes a new [UtbManager] object if not already initialized.
         */
        @JvmStatic
        @Synchronized
        fun initialize() {
            if (utbManager == null) {
                utbManager = UtbManager()
            }
        }
    }


    /**
     * For each checker whose stats list is non-empty, sends the listener one summary calculated
     * over that list. It must run before disconnectAllUtbSession nulls the checkers, because it
     * reads them through the fields.
     */
    private fun calculateSummaryOnDisconnect() {
        (publicServerUTBChecker as SessionUTBChecker?)?.run {
            if (getStatsList().isNotEmpty()) {
                utbListener?.onPingStats(
                    getPingStats(calculateSummary()),
                    ConnectionDetails.getConnectionDetails()
                )
            }
        }
        (vpnServerUTBChecker as SessionUTBChecker?)?.run {
            if (getStatsList().isNotEmpty()) {
                utbListener?.onPingStats(
                    getPingStats(calculateSummary()),
                    ConnectionDetails.getConnectionDetails()
                )
            }
        }
    }


    /**
     * Once both the VPN and the public summary have arrived, reports the side whose
     * packet loss is higher and above the session threshold.
     */
    @Synchronized
    private fun checkUTBOccurrence(pingSession: PingSession) {
        // The flags are reset before the comparison, and both summaries are cleared afterwards
        // even when one was null. Example with a threshold of 20: public 40 and VPN 10 reports the
        // public stats; VPN 35 and public 5 reports the VPN stats; 30 and 30 reports the public
        // stats; 15 and 15 reports nothing.
        if (isVpnSummaryReceived && isPublicSummaryReceived) {
            isVpnSummaryReceived = false
            isPublicSummaryReceived = false
            if (vpnUtbSummary != null && publicUtbSummary != null) {
                logE("VPN Loss: ${vpnUtbSummary?.lossPercent}, Public Loss: ${publicUtbSummary?.lossPercent}", TAG)
                when {
                    // The higher-loss side is reported only when it also exceeds the threshold.
                    // Equal losses fall through to the last branch.
                    publicUtbSummary?.lossPercent!! > vpnUtbSummary?.lossPercent!! && publicUtbSummary?.lossPercent!! > pingSession.packetLossThreshold ->
                        this.utbListener?.onUnableToAccessInternet(AtomException(5097, Errors.getErrorMessage(5097)), getPingStats(publicUtbSummary!!), ConnectionDetails.getConnectionDetails())
                    vpnUtbSummary?.lossPercent!! > publicUtbSummary?.lossPercent!! && vpnUtbSummary?.lossPercent!! > pingSession.packetLossThreshold ->
                        this.utbListener?.onUnableToAccessInternet(AtomException(5097, Errors.getErrorMessage(5097)), getPingStats(vpnUtbSummary!!), ConnectionDetails.getConnectionDetails())
                    // Both summaries were checked as non-null above, so this equality compares the
                    // two loss values directly.
                    publicUtbSummary?.lossPercent!! == vpnUtbSummary?.lossPercent &&
                            (publicUtbSummary?.lossPercent!! > pingSession.packetLossThreshold && vpnUtbSummary?.lossPercent!! > pingSession.packetLossThreshold)
                    -> this.utbListener?.onUnableToAccessInternet(AtomException(5097, Errors.getErrorMessage(5097)), getPingStats(publicUtbSummary!!), ConnectionDetails.getConnectionDetails())

                }
            }
            vpnUtbSummary = null
            publicUtbSummary = null
        }
    }

    @Throws(PingException::class)
    private fun startPublicServerPing(
        pingSession: PingSession,
        pingConfiguration: PingConfiguration
    ) {
        // The lambda runs each time the public checker delivers a summary. It may set the public
        // flag again before the VPN side reports, and in that case the newer summary replaces the
        // stored one.
        val checker = SessionUTBChecker.newInstance(
            pingSession,
            pingConfiguration
        ) { pingSummary ->
            isPublicSummaryReceived = true
            publicUtbSummary = pingSummary
            this.utbListener?.onPingStats(
                getPingStats(pingSummary),
                ConnectionDetails.getConnectionDetails()
            )
            checkUTBOccurrence(pingSession)
        }
        // The checker is stored and isRunning is set before startSession, so both already hold if
        // startSession throws a PingException.
        publicServerUTBChecker = checker
        isRunning = true
        checker.startSession()
    }

    @Throws(PingException::class)
    private fun startVPNServerPing(
        pingSession: PingSession,
        pingConfiguration: PingConfiguration
    ) {
        val checker = SessionUTBChecker.newInstance(
            pingSession,
            pingConfiguration
        ) { pingSummary ->
            isVpnSummaryReceived = true
            vpnUtbSummary = pingSummary
            this.utbListener?.onPingStats(
                getPingStats(pingSummary),
                ConnectionDetails.getConnectionDetails()
            )
            checkUTBOccurrence(pingSession)
        }
        vpnServerUTBChecker = checker
        isRunning = true
        checker.startSession()
    }


    fun disconnectAllUtbSession() {
        calculateSummaryOnDisconnect()
        publicServerUTBChecker?.stopAllActiveSession()
        vpnServerUTBChecker?.stopAllActiveSession()
        publicServerUTBChecker = null
        vpnServerUTBChecker = null
        isRunning = false
    }

    /**
     * Copies the library summary into the SDK's PingsStats and maps each of the three PingTarget
     * values to the PingHostType of the same name.
     */
    private fun getPingStats(stats: PingSummary) = let {
        PingsStats(
            stats.sentCount, stats.successCount, stats.lossPercent,
            stats.minRtt, stats.maxRtt, stats.avgRtt, stats.stdDev, stats.tag,
            when (stats.type) {
                PingTarget.LOCAL -> PingHostType.LOCAL
                PingTarget.SERVER -> PingHostType.SERVER
                PingTarget.NONE -> PingHostType.NONE
            }
        )
    }

    @Throws(PingException::class)
    fun preparePingRequest(remoteConfig: RemoteConfig, vpnServer: String?) {
        // One PingSession is shared by both checkers, so both sides use the same interval,
        // reinitiate factor and loss threshold.
        val pingSession = PingSession(
            remoteConfig.sessionIntervalInSeconds,
            remoteConfig.sessionReinitiateFactor,
            remoteConfig.thresholdLevelForDataLossPercentage
        )
        // The VPN ping starts first, typed SERVER. If it throws, the public ping below is never
        // started.
        startVPNServerPing(
            pingSession,
            PingConfiguration(
                vpnServer,
                remoteConfig.packetCount,
                remoteConfig.pingIntervalInSeconds,
                PingTarget.SERVER
            )
        )
        // The public address is pinged with type LOCAL, and its stats are mapped to
        // PingHostType.LOCAL.
        startPublicServerPing(
            pingSession, PingConfiguration(
                remoteConfig.publicServerPingAddress,
                remoteConfig.packetCount,
                remoteConfig.pingIntervalInSeconds,
                PingTarget.LOCAL
            )
        )
    }

    /**
     * Sets the listener for events sent by [UtbManager].
     * @param listener [UtbListener] callback listener.
     */
    fun setUtbListener(listener: UtbListener) {
        // Replaces any earlier listener. Every callback uses a safe call, so events raised before
        // a listener is set are dropped.
        utbListener = listener
    }

}
