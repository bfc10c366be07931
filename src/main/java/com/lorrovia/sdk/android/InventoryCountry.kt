/*
 * Describes one country from the inventory: its identity, flags, ranking numbers, coordinates and
 * nested protocol and data-center lists. The yes/no flags differ in type: isFreemium is a Boolean,
 * while isVirtual and isSmartDialingSupported are Ints that start at 0.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class InventoryCountry {
    @SerializedName("id")
    @field:Json(name = "id")
    var id: Int? = 0

    @SerializedName("name")
    @field:Json(name = "name")
    var name: String? = null

    @Suppress("PropertyName")
    @SerializedName("iso_code")
    @field:Json(name = "iso_code")
    val isoCode: String? = null

    @Suppress("PropertyName")
    @SerializedName("is_freemium")
    @field:Json(name = "is_freemium")
    var isFreemium = false

    @Suppress("PropertyName")
    @SerializedName("is_virtual")
    @field:Json(name = "is_virtual")
    var isVirtual = 0

    /**
     * Read from the is_smart_dns key; compare it against numbers, not true or false.
     */
    @Suppress("PropertyName")
    @SerializedName("is_smart_dns")
    @field:Json(name = "is_smart_dns")
    var isSmartDialingSupported = 0

    /**
     * latency and rank are non-null Ints that start at 0, so an absent value cannot be told apart
     * from a real 0.
     */
    @SerializedName("latency")
    @field:Json(name = "latency")
    var latency = 0

    @SerializedName("latitude")
    @field:Json(name = "latitude")
    val latitude: Double = 0.0

    @SerializedName("longitude")
    @field:Json(name = "longitude")
    val longitude: Double = 0.0

    @SerializedName("rank")
    @field:Json(name = "rank")
    var rank = 0

    @Suppress("PropertyName")
    @SerializedName("protocols")
    @field:Json(name = "protocols")
    val protocolMapping: List<InventoryProtocolMap>? = null

    /**
     * Holds full InventoryDataCenter objects, whose equality uses id only, so two entries with the
     * same id count as duplicates in sets or distinct().
     */
    @Suppress("PropertyName")
    @SerializedName("data_centers")
    @field:Json(name = "data_centers")
    var dataCentersMapping: List<InventoryDataCenter>? = null

    @SerializedName("country")
    @field:Json(name = "country")
    var country: String = ""

    @SerializedName("slug")
    @field:Json(name = "slug")
    var slug: String = ""

    @SerializedName("recommended_protocol")
    @field:Json(name = "recommended_protocol")
    var recommendedProtocol: String = ""

    @SerializedName("features")
    @field:Json(name = "features")
    var supportedFeatures: List<String> = ArrayList()
}
