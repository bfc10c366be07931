/*
 * Describes one channel from the inventory: its identity, display assets, per-platform package
 * names and its own protocol mapping. Nullable fields start as null or 0, while
 * recommendedProtocol, country and slug start as empty strings and isFreemium starts as false.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class InventoryChannel {


    @SerializedName("id")
    @field:Json(name = "id")
    var id: Int? = 0

    @SerializedName("name")
    @field:Json(name = "name")
    var name: String? = null


    @SerializedName("order")
    @field:Json(name = "order")
    var order: Int? = 0

    @Suppress("PropertyName")
    @SerializedName("is_freemium")
    @field:Json(name = "is_freemium")
    var isFreemium: Boolean = false

    @SerializedName("icon_url")
    @field:Json(name = "icon_url")
    var iconUrl: String? = null

    /**
     * Filled from the channel_url key, despite the shorter property name.
     */
    @SerializedName("channel_url")
    @field:Json(name = "channel_url")
    var url: String? = null


    @Suppress("PropertyName")
    @SerializedName("package_name_android")
    @field:Json(name = "package_name_android")
    val packageNameAndroid: String? = null


    @Suppress("PropertyName")
    @SerializedName("package_name_android_tv")
    @field:Json(name = "package_name_android_tv")
    val packageNameAndroidTv: String? = null


    @Suppress("PropertyName")
    @SerializedName("package_name_amazon_fs")
    @field:Json(name = "package_name_amazon_fs")
    val packageNameAmazonFireStick: String? = null


    /**
     * Here the protocols key maps to InventoryProtocolMap entries, not to the InventoryProtocol
     * objects listed in InventoryBody.
     */
    @Suppress("PropertyName")
    @SerializedName("protocols")
    @field:Json(name = "protocols")
    val protocolMapping: List<InventoryProtocolMap>? = null


    /**
     * Non-null with an empty-string start, so callers can test isEmpty without a null check.
     */
    @SerializedName("recommended_protocol")
    @field:Json(name = "recommended_protocol")
    var recommendedProtocol: String = ""

    @SerializedName("country")
    @field:Json(name = "country")
    var country: String = ""

    @SerializedName("slug")
    @field:Json(name = "slug")
    var slug: String = ""

}
