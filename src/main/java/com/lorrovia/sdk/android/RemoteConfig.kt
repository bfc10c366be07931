/*
 * Holds tunable SDK settings delivered as remote config. Each field carries both Moshi and Gson
 * annotations with the same key, so either parser maps the same JSON. Every field gets a default
 * value at construction. Most fields are read-only from outside; the optimization flag is private
 * and read through a getter, and the DNS list is the only publicly writable field.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class RemoteConfig {
    // flag for optimizing the connection after a network change
    @Json(name = "isOptimizationOnNetworkChangeEnable")
    @SerializedName("isOptimizationOnNetworkChangeEnable")
    private var isOptimizationOnNetworkChangeEnable = 0

    // optimizationTimeIntervalInSeconds in second
    @Json(name = "optimizationTimeIntervalInSeconds")
    @SerializedName("optimizationTimeIntervalInSeconds")
    val optimizationTimeIntervalInSeconds = 900

    /**
     * Unlike the per-protocol timeouts below, these two names carry no unit.
     */
    @Json(name = "timeOutIntervalForUTB")
    @SerializedName("timeOutIntervalForUTB")
    val timeOutIntervalForUTB = 20

    @Json(name = "timeOutIntervalForAPI")
    @SerializedName("timeOutIntervalForAPI")
    val timeOutIntervalForAPI = 10

    /**
     * The per-protocol connect timeouts are in seconds: OpenVPN 15, WireGuard 30, IKEV 15.
     */
    @Json(name = "timeoutForOpenVPNInSeconds")
    @SerializedName("timeoutForOpenVPNInSeconds")
    val timeoutForOpenVPNInSeconds = 15

    @Json(name = "timeoutForWireGuardInSeconds")
    @SerializedName("timeoutForWireGuardInSeconds")
    val timeoutForWireGuardInSeconds = 30

    @Json(name = "timeoutForIKEVInSeconds")
    @SerializedName(value = "timeoutForIKEVInSeconds")
    val timeoutForIKEVInSeconds = 15

    // default port for the obfuscated TCP protocol
    @Json(name = "defaultPortForObfuscatedTCP")
    @SerializedName(value = "defaultPortForObfuscatedTCP")
    val defaultPortForObfuscatedTCP = 1200

    // default port for the obfuscated UDP protocol
    @Json(name = "defaultPortForObfuscatedUDP")
    @SerializedName(value = "defaultPortForObfuscatedUDP")
    val defaultPortForObfuscatedUDP = 1210

    /**
     * Defaults to 3.
     */
    @Json(name = "packetCount")
    @SerializedName(value = "packetCount")
    val packetCount = 3

    // ping call test interval in seconds
    @Json(name = "pingIntervalInSeconds")
    @SerializedName("pingIntervalInSeconds")
    val pingIntervalInSeconds: Int = 10

    // Session ping test interval in seconds
    @Json(name = "sessionIntervalInSeconds")
    @SerializedName("sessionIntervalInSeconds")
    val sessionIntervalInSeconds: Int = 10

    /**
     * Defaults to 2.
     */
    @Json(name = "sessionReinitiateFactor")
    @SerializedName("sessionReinitiateFactor")
    val sessionReinitiateFactor = 2

    /**
     * A percentage, so meaningful values fall between 0 and 100; the default is 40.
     */
    @Json(name = "thresholdLevelForDataLossPercentage")
    @SerializedName(value = "thresholdLevelForDataLossPercentage")
    val thresholdLevelForDataLossPercentage = 40

    // public server address used for ping tests
    @Json(name = "publicServerPingAddress")
    @SerializedName(value = "publicServerPingAddress")
    val publicServerPingAddress = "8.8.8.8"

    @Json(name = "retryCountForTBSocketConnection")
    @SerializedName(value = "retryCountForTBSocketConnection")
    val retryCountForTBSocketConnection = 3

    /**
     * Both TB intervals are in seconds and default to 30.
     */
    @Json(name = "timeIntervalForTBUpdateInSeconds")
    @SerializedName(value = "timeIntervalForTBUpdateInSeconds")
    val timeIntervalForTBUpdateInSeconds = 30

    @Json(name = "timeoutForTBSocketConnectionInSeconds")
    @SerializedName(value = "timeoutForTBSocketConnectionInSeconds")
    val timeoutForTBSocketConnectionInSeconds = 30

    // ip address of the TB device for the socket connection
    @Json(name = "socketIPForTB")
    @SerializedName(value = "socketIPForTB")
    val socketIPForTB = "172.30.0.5"

    // port of the TB device for the socket connection
    @Json(name = "socketPortForTB")
    @SerializedName(value = "socketPortForTB")
    val socketPortForTB = "431"

    /**
     * This is a var, so callers can replace the resolver list after parsing; the default holds
     * three hostnames.
     */
    @Json(name = "ipv4SupportedDNS")
    @SerializedName(value = "ipv4SupportedDNS")
    var ipv4SupportedDNS =
        listOf("resolver-a.example", "resolver-b.example", "resolver-c.example")

    fun isOptimizationOnNetworkChangeEnable(): Int {
        return isOptimizationOnNetworkChangeEnable
    }
}
