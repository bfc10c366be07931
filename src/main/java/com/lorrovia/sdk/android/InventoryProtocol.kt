/*
 * Describes one protocol with its port settings and its list of protocol_switch entries; instances
 * are compared by protocol name.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class InventoryProtocol {

    @SerializedName("protocol")
    @field:Json(name = "protocol")
    var protocol = ""


    @SerializedName("name")
    @field:Json(name = "name")
    var name: String? = null

    /**
     * isMultiPort is an Int that starts at 0, and multiportRange is free text kept as given.
     */
    @Suppress("PropertyName")
    @SerializedName("is_multiport")
    @field:Json(name = "is_multiport")
    var isMultiPort = 0


    @Suppress("PropertyName")
    @SerializedName("multiport_range")
    @field:Json(name = "multiport_range")
    var multiportRange: String? = null


    @Suppress("PropertyName")
    @SerializedName("protocol_switch")
    @field:Json(name = "protocol_switch")
    var protocolSwitch: List<InventoryProtocolSwitch>? = null

    @Suppress("PropertyName")
    @SerializedName("port_number")
    @field:Json(name = "port_number")
    var defaultPortNumber = 0


    /**
     * Requires the exact same class, so a subclass never equals a base instance. Two entries with
     * protocol "x" but ports 80 and 443 compare equal, so a set keeps only one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as InventoryProtocol
        return protocol == other.protocol
    }

    /**
     * Hash uses protocol only, matching equals, so equal objects hash alike in sets and maps.
     */
    override fun hashCode(): Int {
        return protocol.hashCode()
    }

}
