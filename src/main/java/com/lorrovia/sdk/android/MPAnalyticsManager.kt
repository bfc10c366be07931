/*
 * Every track method builds one JSONObject in a fixed order: vpnParams first, then the event's own
 * extras (error, ping, shield or HTTP details). It then passes the object with a fixed event name
 * to post, which hands it to MPValidator. The Mixpanel client is kept in a single nullable field
 * shared by the whole process and set by getInstance or setInstance; the track methods shown never
 * read it. Keys whose value is null are left out, because org.json's put with a null value removes
 * the key instead of storing it.
 */
package com.lorrovia.sdk.android

import android.content.Context
import android.os.Build
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.shield.model.AtomShieldMPStats
import com.lorrovia.sdk.android.utb.PingsStats
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the SDK's Mixpanel client and turns VPN, API, ping and shield happenings into events.
 * Each event carries the properties of its arguments and goes out through MPValidator, which drops
 * events that are not on the allowed list.
 */
object MPAnalyticsManager {

    /**
     * Starts null and stays null until getInstance or setInstance runs; getMixpanelAPI returns
     * whatever was stored last.
     */
    private var mixpanelAPI: MixpanelAPI? = null

    @JvmStatic
    fun getInstance(context: Context, token: String?): MixpanelAPI? {
        // Each call asks Mixpanel for the instance for this token and overwrites the stored one,
        // so the last token used wins.
        mixpanelAPI = MixpanelAPI.getInstance(context, token)
        return mixpanelAPI
    }

    @JvmStatic
    fun setInstance(instance: MixpanelAPI?) {
        // Accepts null, which clears the stored client.
        mixpanelAPI = instance
    }

    @JvmStatic
    fun getMixpanelAPI(): MixpanelAPI? = mixpanelAPI

    /** Properties sent with every event: the platform and its version. */
    @JvmStatic
    @Throws(JSONException::class)
    fun getProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("Sdk_OperatingSystem", "Android")
        // Build.VERSION.RELEASE is the user-visible version string, not the API level.
        properties.put("Sdk_OSVersionAndroid", Build.VERSION.RELEASE)
        return properties
    }

    /** The event's own properties win over the shared ones of the same name. */
    @JvmStatic
    @Throws(JSONException::class)
    fun getMergedProperties(outer: JSONObject, inner: JSONObject?): JSONObject {
        // Round-tripping outer through toString makes a separate copy, so the shared properties
        // passed in are not changed by the merge.
        val merged = JSONObject(outer.toString())
        // Keys of inner are written over the copy, e.g. outer {a:1, b:2} with inner {b:3} gives
        // {a:1, b:3}; a null inner returns just the copy.
        inner?.keys()?.forEach { key -> merged.put(key, inner.get(key)) }
        return merged
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackVpnConnectEvent(connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?) {
        // SDK_VPNConnect and SDK_VPNConnected carry exactly the same properties; only the event
        // name differs.
        post("SDK_VPNConnect", vpnParams(connectionDetails, timeTaken, vpnProperties))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackVpnConnectedEvent(connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?) {
        post("SDK_VPNConnected", vpnParams(connectionDetails, timeTaken, vpnProperties))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackVpnConnectedSpeedEvent(connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?) {
        val properties = vpnParams(connectionDetails, timeTaken, vpnProperties)
        connectionDetails?.let {
            // Speed fields are added only when connection details exist, so without them the event
            // carries neither.
            properties.put("Sdk_ConnectionSpeed", it.iperfConnectionSpeed)
            properties.put("Sdk_ConnectionSpeedIperfPort", it.iperfConnectionPort)
        }
        // The time to get the speed response comes from timeTaken, separately from the
        // internet-check time that vpnParams already put.
        timeTaken?.let { properties.put("Sdk_TimeTakenToGetConnectionSpeedResponse", it.timeTakenToGetConnectionSpeedResponse) }
        post("SDK_VPNConnectedSpeed", properties)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackVpnPausedEvent(connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?) {
        val properties = vpnParams(connectionDetails, timeTaken, vpnProperties)
        // Only added when the pause timer is set, and its toString form is sent rather than the
        // object.
        connectionDetails?.pauseVPNTimer?.let { properties.put("Sdk_PauseVPNTimer", it.toString()) }
        post("SDK_VPNPaused", properties)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackVpnResumeEvent(connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?) {
        val properties = vpnParams(connectionDetails, timeTaken, vpnProperties)
        // Whether the resume was automatic is read from the connection details, so without them
        // the key is missing.
        connectionDetails?.let { properties.put("Sdk_IsVPNAutoResumed", it.isVPNAutoResume) }
        post("SDK_VPNResume", properties)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackVpnDisconnectedEvent(connectionDetails: ConnectionDetails?, vpnProperties: VPNProperties?) {
        // Passing null for timeTaken means this disconnect event carries no
        // Sdk_TimeTakenToCheckInternet key.
        trackVpnDisconnectedEvent(connectionDetails, null, vpnProperties)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackVpnDisconnectedEvent(connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?) {
        val properties = vpnParams(connectionDetails, timeTaken, vpnProperties)
        connectionDetails?.let {
            properties.put("Sdk_IsDisconnectedManually", it.isDisconnectedManually)
            // A null disconnection type leaves the key out, because the safe call yields null.
            properties.put("Sdk_DisconnectionType", it.disconnectionMethodType?.toString())
            properties.put("Sdk_TotalSessionLength", it.totalSessionLength)
        }
        post("SDK_VPNDisconnected", properties)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackVpnCancelFailedEvent(connectionDetails: ConnectionDetails?, atomState: String?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?) {
        // JSONObject.put returns the same object, so the state joins the vpnParams result in one
        // expression; a null atomState leaves the key absent.
        post("SDK_VPNCancelFailed", vpnParams(connectionDetails, timeTaken, vpnProperties).put("Sdk_AtomState", atomState))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackVPNConnectionCancelledEvent(connectionDetails: ConnectionDetails?, atomState: String?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?) {
        post("SDK_VPNConnectionCancelled", vpnParams(connectionDetails, timeTaken, vpnProperties).put("Sdk_AtomState", atomState))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackVpnUnableToConnectEvent(exception: AtomException?, connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?) {
        // With a null exception the event still goes out, carrying only the connection properties.
        post("SDK_VPNUnableToConnect", putError(vpnParams(connectionDetails, timeTaken, vpnProperties), exception))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackVpnAttemptFailedEvent(exception: AtomException?, connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?) {
        post("SDK_VPNAttemptFailed", putError(vpnParams(connectionDetails, timeTaken, vpnProperties), exception))
    }

    /** The ping statistics are given when the unreachable internet was found by pinging. */
    @JvmStatic
    @Throws(JSONException::class)
    fun trackVpnUnableToBrowseEvent(exception: AtomException?, connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?, stats: PingsStats?) {
        val properties = putError(vpnParams(connectionDetails, timeTaken, vpnProperties), exception)
        // Ping fields come after the error fields; with null stats the event carries the same keys
        // as SDK_VPNAttemptFailed.
        stats?.let { putPingStats(properties, it) }
        post("SDK_VPNUnableToBrowse", properties)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackPingStatsEvent(stats: PingsStats, connectionDetails: ConnectionDetails?) {
        // Passes null timeTaken and vpnProperties, so ping events never carry the internet-check
        // time or the local-traffic flag.
        post("SDK_PingStats", putPingStats(vpnParams(connectionDetails, null, null), stats))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackRecommendedLocationEvent(connectionDetails: ConnectionDetails?) {
        val properties = vpnParams(connectionDetails, null, null)
        connectionDetails?.recommendedLocation?.let {
            // Country and city are read separately, so a recommended location with a country but
            // no city sends only Sdk_RecommendedCountry.
            properties.put("Sdk_RecommendedCountry", it.country?.country)
            properties.put("Sdk_RecommendedCity", it.city?.name)
        }
        connectionDetails?.recommendedProtocol?.let { properties.put("Sdk_RecommendedProtocol", it.name) }
        post("SDK_RecommendedLocation", properties)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackAtomShieldSuccess(connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?, stats: AtomShieldMPStats) {
        // Success and failure build identical properties; only the event name tells them apart.
        post("SDK_AtomShieldSuccess", putShieldStats(vpnParams(connectionDetails, timeTaken, vpnProperties), stats))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackAtomShieldFailed(connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?, stats: AtomShieldMPStats) {
        post("SDK_AtomShieldFailed", putShieldStats(vpnParams(connectionDetails, timeTaken, vpnProperties), stats))
    }

    /** httpParams are the request and response details made by MPEventHelper.buildHttpParams. */
    @JvmStatic
    @Throws(JSONException::class)
    fun trackApiSuccessEvent(connectionDetails: ConnectionDetails?, httpParams: JSONObject) {
        // The merge order lets a key in httpParams replace a connection key of the same name.
        post("SDK_APISuccess", getMergedProperties(vpnParams(connectionDetails, null, null), httpParams))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackApiFailureEvent(connectionDetails: ConnectionDetails?, httpParams: JSONObject?, code: Int, message: String?) {
        // putApiError runs after the merge, so the given code and message replace any
        // Sdk_ErrorCode or Sdk_ErrorMessage that httpParams carried. Here httpParams may be null,
        // unlike in trackApiSuccessEvent.
        post("SDK_APIFailure", putApiError(getMergedProperties(vpnParams(connectionDetails, null, null), httpParams), code, message))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun trackApiErrorEvent(connectionDetails: ConnectionDetails?, httpParams: JSONObject?, code: Int, message: String?) {
        // Builds the same properties as trackApiFailureEvent; the two differ only in event name.
        post("SDK_APIError", putApiError(getMergedProperties(vpnParams(connectionDetails, null, null), httpParams), code, message))
    }

    private fun post(eventName: String, properties: JSONObject) {
        // This is the single exit for all events, so whether an event is sent is decided in
        // MPValidator, not by the track methods.
        MPValidator.validateAndPostEvent(eventName, properties)
    }

    /** The connection's own details, the VPN settings asked for, and the time checks took. */
    private fun vpnParams(connectionDetails: ConnectionDetails?, timeTaken: AtomManager.TimeTaken?, vpnProperties: VPNProperties?): JSONObject {
        // A fresh object per call, so no properties carry over from one event to the next.
        val properties = JSONObject()
        connectionDetails?.let {
            properties.put("Sdk_SessionId", it.sessionId)
            properties.put("Sdk_Username", it.username)
            properties.put("Sdk_ResellerId", it.resellerId)
            properties.put("Sdk_NASIdentifier", it.nasIdentifier)
            properties.put("Sdk_DeviceType", it.deviceType)
            properties.put("Sdk_ServerAddress", it.serverAddress)
            properties.put("Sdk_DialedServer", it.dialedServer)
            properties.put("Sdk_ServerType", it.serverType)
            properties.put("Sdk_Psk", it.psk)
            properties.put("Sdk_DialedProtocol", it.protocol?.name)
            properties.put("Sdk_SelectedProtocol", it.selectedProtocolName)
            properties.put("Sdk_LastDialedProtocol", it.lastDialedProtocolSlug)
            properties.put("Sdk_SelectedCountry", it.country)
            properties.put("Sdk_ConnectionMethod", it.connectionMethod)
            properties.put("Sdk_ConnectionType", it.connectionType?.toString())
            properties.put("Sdk_ConnectionAttempts", it.connectionAttempts)
            properties.put("Sdk_AtomUserType", it.atomUserType?.toString())
            properties.put("Sdk_TimeElapsedSinceConnect", it.timeElapsedSinceConnect)
            properties.put("Sdk_IsAutoRedialEnabled", it.isAutoRedialEnabled)
            properties.put("Sdk_IsIKSEnabled", it.isIKSEnabled)
            properties.put("Sdk_IsConnectionOverConnection", it.isConnectionOverConnection)
            properties.put("Sdk_IsDialedWithRecommendedProtocol", it.isDialedWithRecommendedProtocol)
            properties.put("Sdk_IsDialedWithOVPNObfuscatedServer", it.isDialedWithOVPNObfuscatedServer)
            properties.put("Sdk_IsOVPNObfuscatedSupported", it.isOVPNObfuscatedSupported)
            properties.put("Sdk_IsDialedWithQuantumResistantServer", it.isDialedQuantumResistantServer)
            properties.put("Sdk_IsDialedWithFreeNetwork", it.isDialedWithFreeNetwork)
            properties.put("Sdk_IsDialedWithHybridNetwork", it.isDialedWithHybridNetwork)
            properties.put("Sdk_IsTrackerBlockerRequested", it.isTrackerBlockerRequested)
            properties.put("Sdk_IsAdBlockerRequested", it.isAdBlockerRequested)
            // Runs after the named keys, so any key it writes under the same name replaces the one
            // set above.
            AtomAnalytics.buildCommonParamsFromConnectionDetails(it, properties)
        }
        // The three sources are independent; with all of them null the result is an empty object.
        vpnProperties?.let { properties.put("Sdk_IsLocalNetworkTrafficAllowed", it.isAllowedLocalNetworkTraffic) }
        timeTaken?.let { properties.put("Sdk_TimeTakenToCheckInternet", it.timeTakenToCheckInternet) }
        return properties
    }

    /** The error, and the one it wraps where it wraps an SDK error. */
    private fun putError(properties: JSONObject, exception: AtomException?): JSONObject {
        if (exception == null) return properties
        properties.put("Sdk_ErrorCode", exception.errorCode)
        properties.put("Sdk_ErrorMessage", exception.message)
        (exception.exception as? AtomException)?.let {
            // Reached only when the wrapped exception is itself an AtomException; a wrapped
            // exception of any other type adds no inner keys.
            properties.put("Sdk_InnerExceptionErrorCode", it.errorCode)
            properties.put("Sdk_InnerExceptionErrorMessage", it.message)
        }
        return properties
    }

    private fun putApiError(properties: JSONObject, code: Int, message: String?): JSONObject {
        properties.put("Sdk_ErrorCode", code)
        properties.put("Sdk_ErrorMessage", message)
        return properties
    }

    private fun putPingStats(properties: JSONObject, stats: PingsStats): JSONObject {
        properties.put("Sdk_PacketsSent", stats.packetsSent)
        properties.put("Sdk_PacketsReceived", stats.packetsReceived)
        // Sdk_PacketsLost% carries packetsLoss as given, with no conversion here.
        properties.put("Sdk_PacketsLost%", stats.packetsLoss)
        properties.put("Sdk_PingAddress", stats.pingHost)
        // pingHostType is converted without a null check, so the stats must carry a host type.
        properties.put("Sdk_PingRoute", stats.pingHostType.toString())
        return properties
    }

    private fun putShieldStats(properties: JSONObject, stats: AtomShieldMPStats): JSONObject {
        properties.put("Sdk_AtomShieldSocketIP", stats.socketIP)
        properties.put("Sdk_AtomShieldSocketPort", stats.socketPort)
        properties.put("Sdk_AtomShieldSocketResponse", stats.socketResponse)
        properties.put("Sdk_AtomShieldSocketErrorCode", stats.socketErrorCode)
        properties.put("Sdk_AtomShieldSocketErrorMessage", stats.socketErrorMessage)
        properties.put("Sdk_AtomShieldSocketInnerErrorMessage", stats.socketErrorInnerMessage)
        // The feature types are sent as one comma-joined string, e.g. two types A and B become
        // "A,B"; a null list leaves the key out.
        properties.put("Sdk_AtomShieldFeatureTypes", stats.featureType?.joinToString(","))
        return properties
    }
}
