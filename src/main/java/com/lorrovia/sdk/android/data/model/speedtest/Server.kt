/*
 * Describes a server record that Moshi or Gson can parse from the same JSON keys, with its host,
 * addresses, protocol, configuration text and integer flags. An instance is built empty, copied
 * field by field from another Server, or rebuilt from a Parcel through CREATOR. writeToParcel and
 * the private Parcel constructor must handle the same fields in the same order, because a Parcel
 * carries values by position, not by name. portNumber wraps the raw portnumber field so that
 * readers never get null or an empty port.
 */
package com.lorrovia.sdk.android.data.model.speedtest

import com.squareup.moshi.Json

import android.os.Parcel
import android.os.Parcelable

import com.lorrovia.core.models.UserType
import com.google.gson.annotations.SerializedName

class Server : Parcelable {
    @Json(name = "host")
    @SerializedName("host")
    var host: String? = null

    @Json(name = "protocol_ip")
    @SerializedName("protocol_ip")
    var protocolIP: String? = null

    /**
     * Private, yet it still travels through JSON, parcels and the copy constructor.
     */
    @Json(name = "hub_key")
    @SerializedName("hub_key")
    private var hubKey: String? = null

    @Json(name = "acknowledgement_server")
    @SerializedName("acknowledgement_server")
    var acknowledgementServer: String? = null

    @Json(name = "protocol")
    @SerializedName("protocol")
    var protocol: String? = ""

    @Json(name = "country")
    @SerializedName("country")
    var country: String? = ""

    /**
     * Raw port text; go through portNumber to get the "0" fallback.
     */
    @Json(name = "port_number")
    @SerializedName("port_number")
    var portnumber: String? = "0"

    @Json(name = "server_type")
    @SerializedName("server_type")
    var serverType: String? = null

    @Json(name = "speedtest_method")
    @SerializedName("speedtest_method")
    var speedTestMethod: String = ""

    @Json(name = "nasidentifier")
    @SerializedName("nasidentifier")
    var nasIdentifier: String = ""

    @Json(name = "iperf_client_ip")
    @SerializedName("iperf_client_ip")
    var iperfClientIp: String = ""

    @Json(name = "iperf_port_range")
    @SerializedName("iperf_port_range")
    var iperfPortRange: String = ""


    @Json(name = "server_group")
    @SerializedName("server_group")
    var serverGroup: String = ""

    /**
     * These integer fields start at zero until parsing or assignment sets them; ipTranslation
     * alone starts at 1.
     */
    @Json(name = "multiport")
    @SerializedName("multiport")
    var multiPort: Int = 0

    @Json(name = "ovpn_obf")
    @SerializedName("ovpn_obf")
    var ovpnObf: Int = 0

    @Json(name = "qr_server")
    @SerializedName("qr_server")
    var qrServer: Int = 0

    @Json(name = "ip_translation")
    @SerializedName("ip_translation")
    var ipTranslation: Int = 1

    @Json(name = "tb_socket_dns")
    @SerializedName("tb_socket_dns")
    var tbSocketDNS: String = ""

    @Json(name = "tb_socket_port")
    @SerializedName("tb_socket_port")
    var tbSocketPort: String = "0"


    @Json(name = "configuration_version")
    @SerializedName("configuration_version")
    var configurationVersion: String? = null

    @Json(name = "configuration")
    @SerializedName("configuration")
    var configuration: String? = null


    @Json(name = "wireguard_configuration")
    @SerializedName("wireguard_configuration")
    var wireguardConfiguration: String? = null

    /**
     * A Parcel stores this as 1 or 0, and only 1 reads back as true.
     */
    @Json(name = "filter_success")
    @SerializedName("filter_success")
    var isFilterSuccess: Boolean = false

    /**
     * Never null or empty on read: null or "" gives "0", while "8080" comes back unchanged.
     */
    var portNumber: String?
        get() = if (portnumber.isNullOrEmpty()) {
            "0"
        } else portnumber.toString()
        set(port) {
            // Assigning null or "" stores "0", so a write through this property never leaves the
            // raw field empty.
            portnumber = if (port.isNullOrEmpty()) {
                "0"
            } else {
                port
            }
        }

    /**
     * Reads only its arguments, not this server's isHybrid field: FREEMIUM with 0 gives true, and
     * FREEMIUM with 1 gives false.
     */
    fun isFreemium(userType: UserType, isHybrid: Int): Boolean {
        return (userType == UserType.FREEMIUM) && (isHybrid == 0)
    }

    @Json(name = "iperf_client_status")
    @SerializedName("iperf_client_status")
    var iperfClientStatus: Int = 0

    @Json(name = "is_experiment_server")
    @SerializedName("is_experiment_server")
    var isExperimentServer: Int = 0

    @Json(name = "is_hybrid")
    @SerializedName("is_hybrid")
    var isHybrid: Int = 0

    override fun describeContents(): Int = 0
    /**
     * Writes all 26 fields in a fixed order that the Parcel constructor reads back. Adding,
     * removing or reordering a field here needs the same change there, or every later value lands
     * in the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(host)
        dest.writeString(protocolIP)
        dest.writeString(hubKey)
        dest.writeString(acknowledgementServer)
        dest.writeString(protocol)
        dest.writeString(country)
        dest.writeString(portnumber)
        dest.writeString(serverType)
        dest.writeString(speedTestMethod)
        dest.writeInt(multiPort)
        dest.writeInt(ovpnObf)
        dest.writeInt(qrServer)
        dest.writeInt(ipTranslation)
        dest.writeString(configurationVersion)
        dest.writeString(configuration)
        dest.writeString(wireguardConfiguration)
        dest.writeString(nasIdentifier)
        dest.writeInt(if (isFilterSuccess) 1 else 0)
        dest.writeString(iperfClientIp)
        dest.writeString(iperfPortRange)
        dest.writeInt(iperfClientStatus)
        dest.writeInt(isExperimentServer)
        dest.writeInt(isHybrid)
        dest.writeString(tbSocketDNS)
        dest.writeString(tbSocketPort)
        dest.writeString(serverGroup)

    }

    constructor()

    /**
     * Copies every field from another instance, including the private hubKey. Every field is a
     * String or an Int, so the copy and the source share no mutable state.
     */
    constructor(server: Server) {
        host = server.host
        protocolIP = server.protocolIP
        hubKey = server.hubKey
        acknowledgementServer = server.acknowledgementServer
        protocol = server.protocol
        country = server.country
        portnumber = server.portnumber
        serverType = server.serverType
        speedTestMethod = server.speedTestMethod
        ovpnObf = server.ovpnObf
        qrServer = server.qrServer
        ipTranslation = server.ipTranslation
        multiPort = server.multiPort
        configurationVersion = server.configurationVersion
        configuration = server.configuration
        wireguardConfiguration = server.wireguardConfiguration
        nasIdentifier = server.nasIdentifier
        isFilterSuccess = server.isFilterSuccess
        iperfClientIp = server.iperfClientIp
        iperfPortRange = server.iperfPortRange
        iperfClientStatus = server.iperfClientStatus
        isExperimentServer = server.isExperimentServer
        isHybrid = server.isHybrid
        tbSocketDNS = server.tbSocketDNS
        tbSocketPort = server.tbSocketPort
        serverGroup = server.serverGroup

    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. readString can return null, so
     * the non-null String fields fall back to "" through the elvis operator.
     */
    private constructor(`in`: Parcel) {
        host = `in`.readString()
        protocolIP = `in`.readString()
        hubKey = `in`.readString()
        acknowledgementServer = `in`.readString()
        protocol = `in`.readString()
        country = `in`.readString()
        // Goes straight into the raw field, so a null port stays null until it is read through
        // portNumber.
        portnumber = `in`.readString()
        serverType = `in`.readString()
        speedTestMethod = `in`.readString() ?: ""
        multiPort = `in`.readInt()
        ovpnObf = `in`.readInt()
        qrServer = `in`.readInt()
        ipTranslation = `in`.readInt()
        configurationVersion = `in`.readString()
        configuration = `in`.readString()
        wireguardConfiguration = `in`.readString()
        nasIdentifier = `in`.readString() ?: ""
        isFilterSuccess = `in`.readInt() == 1
        iperfClientIp = `in`.readString() ?: ""
        iperfPortRange = `in`.readString() ?: ""
        iperfClientStatus = `in`.readInt()
        isExperimentServer = `in`.readInt()
        isHybrid = `in`.readInt()
        tbSocketDNS = `in`.readString() ?: ""
        tbSocketPort = `in`.readString() ?: ""
        serverGroup = `in`.readString() ?: ""
    }

    /**
     * Naming the companion CREATOR exposes it as the static field that Android's Parcelable
     * loading looks up.
     */
    companion object CREATOR : Parcelable.Creator<Server> {
        override fun createFromParcel(parcel: Parcel): Server {
            return Server(parcel)
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<Server?> {
            return arrayOfNulls(size)
        }
    }
}
