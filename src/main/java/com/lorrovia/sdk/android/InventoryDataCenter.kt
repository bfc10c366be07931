/*
 * One data-center entry identified by id, with ping and host addresses from JSON. It also has
 * reachable and responseTime, which carry no key annotations.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class InventoryDataCenter {

    @SerializedName("id")
    @field:Json(name = "id")
    var id: Int? = 0

    @SerializedName("name")
    @field:Json(name = "name")
    var name: String? = null

    @Suppress("PropertyName")
    @SerializedName("ping_ip_address")
    @field:Json(name = "ping_ip_address")
    var pingIpAddress: String? = null

    @Suppress("PropertyName")
    @SerializedName("host_name")
    @field:Json(name = "host_name")
    var hostName: String? = null

    var reachable: Boolean = false

    var responseTime: Int = 0

    /**
     * Equality and hash use id alone, so entries that differ only in reachable or responseTime
     * match. A null id hashes to 0, the same as id 0.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is InventoryDataCenter) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id ?: 0
    }
}
