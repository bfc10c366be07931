/*
 * Describes one city from the inventory with its country link, coordinates, feature list and
 * mappings to data centers and protocols.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class InventoryCity {

    @SerializedName("id")
    @field:Json(name = "id")
    var id = 0

    @SerializedName("name")
    @field:Json(name = "name")
    var name: String? = null


    @SerializedName("country_id")
    @field:Json(name = "country_id")
    var countryId: Int? = 0


    @Suppress("PropertyName")
    @SerializedName("is_freemium")
    @field:Json(name = "is_freemium")
    var isFreemium = false


    @SerializedName("country")
    @field:Json(name = "country")
    var country: String? = null


    /**
     * Uses InventoryDataCenterMap entries, whereas InventoryCountry reads the same data_centers
     * key into full InventoryDataCenter objects.
     */
    @Suppress("PropertyName")
    @SerializedName("data_centers")
    @field:Json(name = "data_centers")
    val dataCentersMapping: List<InventoryDataCenterMap>? = null


    @Suppress("PropertyName")
    @SerializedName("protocols")
    @field:Json(name = "protocols")
    val protocolMapping: List<InventoryProtocolMap>? = null


    /**
     * Both coordinates are plain Doubles that start at 0.0, so an absent value reads as 0.0 rather
     * than null.
     */
    @SerializedName("latitude")
    @field:Json(name = "latitude")
    val latitude: Double = 0.0


    @SerializedName("longitude")
    @field:Json(name = "longitude")
    val longitude: Double = 0.0


    @SerializedName("recommended_protocol")
    @field:Json(name = "recommended_protocol")
    var recommendedProtocol: String = ""


    /**
     * Starts as an empty list, so iterating it needs no null check.
     */
    @SerializedName("features")
    @field:Json(name = "features")
    var supportedFeatures: List<String> = ArrayList()


}
