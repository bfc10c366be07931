/*
 * Top-level inventory payload that gathers the protocol, server, location, channel and policy
 * lists, each annotated for both Gson and Moshi. Every list starts as null, so when a key is
 * missing from the JSON the field is left null rather than empty, and readers must null-check it.
 * Countries, cities and channels carry their own protocol and data-center mappings, so the nested
 * types are reached from here.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class InventoryBody {

    @Suppress("PropertyName")
    @SerializedName("protocols")
    @field:Json(name = "protocols")
    var protocols: List<InventoryProtocol>? = null

    @Suppress("PropertyName")
    @SerializedName("acknowledgement_servers")
    @field:Json(name = "acknowledgement_servers")
    var acknowledgementServer: List<InventoryAcknowledgementServer>? = null


    /**
     * Read-only and nullable; it starts at 0 but may hold null after parsing.
     */
    @Suppress("PropertyName")
    @SerializedName("reseller_id")
    @field:Json(name = "reseller_id")
    val resellerId: Int? = 0


    @SerializedName("countries")
    @field:Json(name = "countries")
    var countries: List<InventoryCountry>? = null


    @SerializedName("cities")
    @field:Json(name = "cities")
    var cities: List<InventoryCity>? = null


    @Suppress("PropertyName")
    @SerializedName("data_centers")
    @field:Json(name = "data_centers")
    var dataCenters: List<InventoryDataCenter>? = null


    @Suppress("PropertyName")
    @SerializedName("channels")
    @field:Json(name = "channels")
    var channels: List<InventoryChannel>? = null


    @Suppress("PropertyName")
    @SerializedName("smart_connect")
    @field:Json(name = "smart_connect")
    val smartConnect: List<InventorySmartConnect>? = null


    @Suppress("PropertyName")
    @SerializedName("default_countries")
    @field:Json(name = "default_countries")
    val defaultCountries: List<InventoryDefaultCountry>? = null


    @SerializedName("default_policy")
    @field:Json(name = "default_policy")
    var defaultPolicy: PolicyJsonResponse? = null


    @SerializedName("ovpn_configuration")
    @field:Json(name = "ovpn_configuration")
    val ovpnConfiguration: List<InventoryOvpnConfiguration>? = null

    /**
     * Plain strings, unlike the typed lists around it.
     */
    @SerializedName("mixpanel_event")
    @field:Json(name = "mixpanel_event")
    val mpEvent: List<String>? = null

    @SerializedName("default_account")
    @field:Json(name = "default_account")
    val defaultAccount: List<InventoryDefaultAccount>? = null

    /**
     * Non-null Boolean; it stays false unless the payload sets it true.
     */
    @SerializedName("is_staging")
    @field:Json(name = "is_staging")
    var isStaging = false

}
