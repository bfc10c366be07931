package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json as SerializedField

/**
 * City entry; id is a non-null Int defaulting to 0 while countryId is nullable.
 */
class InventoryCity {

    @SerializedName("id")
    @field:SerializedField(name = "id")
    var id = 0

    @SerializedName("name")
    @field:SerializedField(name = "name")
    var name: String? = null


    @SerializedName("country_id")
    @field:SerializedField(name = "country_id")
    var countryId: Int? = 0


    @Suppress("PropertyName")
    @SerializedName("is_freemium")
    @field:SerializedField(name = "is_freemium")
    var isFreemium = false


    @SerializedName("country")
    @field:SerializedField(name = "country")
    var country: String? = null


    /**
     * Mapping entries use InventoryDataCenterMap, not the full InventoryDataCenter.
     */
    @Suppress("PropertyName")
    @SerializedName("data_centers")
    @field:SerializedField(name = "data_centers")
    val dataCentersMapping: List<InventoryDataCenterMap>? = null


    @Suppress("PropertyName")
    @SerializedName("protocols")
    @field:SerializedField(name = "protocols")
    val protocolMapping: List<InventoryProtocolMap>? = null


    /**
     * Defaults of 0.0 cannot be told apart from a real coordinate of 0.0.
     */
    @SerializedName("latitude")
    @field:SerializedField(name = "latitude")
    val latitude: Double = 0.0


    @SerializedName("longitude")
    @field:SerializedField(name = "longitude")
    val longitude: Double = 0.0


    @SerializedName("recommended_protocol")
    @field:SerializedField(name = "recommended_protocol")
    var recommendedProtocol: String = ""


    /**
     * Feature names as strings; empty list when the key is absent.
     */
    @SerializedName("features")
    @field:SerializedField(name = "features")
    var supportedFeatures: List<String> = ArrayList()


}
