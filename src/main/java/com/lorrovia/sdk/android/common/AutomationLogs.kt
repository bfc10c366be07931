/*
 * Gives automation test logging a named hook for each SDK event: dial errors, API traffic, pings,
 * shield status, VPN state and pre-connect settings. Only printAtomShieldStatus and
 * printOptimizeServer turn their input into text. They pass it on to printKeyValue and
 * automationLog, and every other hook ignores its arguments. Calling any of these hooks therefore
 * has no effect on the caller's control flow, so AtomValidations and other callers can call them
 * freely.
 */
package com.lorrovia.sdk.android.common

import retrofit2.Response as ApiResponse

import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing
import com.lorrovia.sdk.android.data.model.speedtest.Server
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus

import java.util.Queue

import org.json.JSONObject

/**
 * Hooks for automation test logs. [automationLog] writes nothing, so these calls have no output.
 **/
object AutomationLogs {

    private const val DASH = "-------------------------------------"

    fun printAPIResponseGetLocation(result: String?) {
    }

    fun printTrackerBlockerStatus(isChecked: Boolean) {
    }

    fun printAdBlockerStatus(isChecked: Boolean) {
    }

    fun printGeneratedUser(user: String?, pd: String?) {
    }

    fun printAppStart() {
    }

    fun printClearProfile() {
    }

    fun printPingError(msg: String?) {
    }

    fun printDialError(errorMsg: String?, code: Int) {
    }

    fun printAPIResponse(response: ApiResponse<*>?) {
    }

    fun printRecommendedLocation(isRecommended: Boolean) {
    }

    fun printCheckInternet(isBrowsing: Boolean) {
    }

    fun printSecretKey(secKey: String?) {
    }

    fun printKeyValue(key: String, value: String?) {
    }

    fun printConnectedLocationInfo(country: String?, city: String?, clientIP: String?) {
    }

    fun printVPNPauseError(message: String?, code: Int) {
    }

    /**
     * For an Error status the text joins the exception message and error code, then adds the
     * cause's message when there is a cause, for example "Error : timeout : 5003, Inner exception
     * message: reset". Any other status logs only its class simple name.
     */
    fun printAtomShieldStatus(status: AtomShieldStatus) {
        if (status is AtomShieldStatus.Error) {
            val exception = status.exception
            val atomShieldErrorString = "${exception.message} : ${exception.errorCode}"
            val nestedException: Throwable? = exception.cause
            val atomShieldNestedErrorString = if (nestedException != null)
                "$atomShieldErrorString, Inner exception message: ${nestedException.message}"
            else atomShieldErrorString
            printKeyValue("SDK_AtomShieldStatus", "${status.javaClass.simpleName} : $atomShieldNestedErrorString")
        } else {
            printKeyValue("SDK_AtomShieldStatus", status.javaClass.simpleName)
        }
    }

    fun printBeforeVPNConnect(
        isProtocolSwitchEnable: Boolean,
        useSmartDialing: Boolean,
        enableIKS: Boolean,
        applicationPackages: String?,
        isRecommendedProtocolEnabled: Boolean,
        isAutomaticProtocol: Boolean,
        manualPortNumber: Int,
        useLastSuccessfulDialProtocol: Boolean,
        userType: String?
    ) {
    }

    fun printResellerID(resellerId: Int) {
    }

    fun printIKEVDialingServer(dialingHost: String?) {
    }

    fun printServerQueue(serverQueue: Queue<Server>?) {
    }

    fun printLog(logMsg: String?) {
    }

    fun printLastDialedProtocolName(selectedProtocol: Protocol?) {
    }

    fun printCTA(key: String?) {
    }

    fun printSmartDialingStatus(size: Int) {
    }

    fun printDCPingCountry(country: Country?, dcs: List<AutomationLogsPingData>) {
    }

    fun printDCPingCity(city: City?, dcs: List<AutomationLogsPingData>) {
    }

    /**
     * The index is zero-based, so index 0 with data center 12 gives "SDK_optimize_server1_ping:
     * 12".
     */
    fun printOptimizeServer(index: Int, dataCenter: Int) {
        automationLog("SDK_optimize_server${index + 1}_ping: $dataCenter")
    }

    fun printPing(obj: DedicatedIPServerPing?) {
    }

    fun printConnectedLogs() {
    }

    fun printVPNStatus(state: String?) {
    }

    /**
     * This is the sink that printOptimizeServer writes to, and the message may be null.
     */
    internal fun automationLog(message: String?) {
    }

    fun printAPIRequest(request: String?) {
    }

    fun printSDKEventWithProperties(name: String?, properties: JSONObject?) {
    }

}
