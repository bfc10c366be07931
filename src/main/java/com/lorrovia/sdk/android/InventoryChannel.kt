package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json as SerializedField

/**
 * Channel entry; its protocols key maps to protocolMapping, not to the top-level protocol list.
 */
class InventoryChannel {


    @SerializedName("id")
    @field:SerializedField(name = "id")
    var id: Int? = 0

    @SerializedName("name")
    @field:SerializedField(name = "name")
    var name: String? = null


    /**
     * Nullable, so a JSON null gives null rather than the default 0.
     */
    @SerializedName("order")
    @field:SerializedField(name = "order")
    var order: Int? = 0

    @Suppress("PropertyName")
    @SerializedName("is_freemium")
    @field:SerializedField(name = "is_freemium")
    var isFreemium: Boolean = false

    @SerializedName("icon_url")
    @field:SerializedField(name = "icon_url")
    var iconUrl: String? = null

    @SerializedName("channel_url")
    @field:SerializedField(name = "channel_url")
    var url: String? = null


    /**
     * Separate package names per platform; each is null when its key is absent.
     */
    @Suppress("PropertyName")
    @SerializedName("package_name_android")
    @field:SerializedField(name = "package_name_android")
    val packageNameAndroid: String? = null


    @Suppress("PropertyName")
    @SerializedName("package_name_android_tv")
    @field:SerializedField(name = "package_name_android_tv")
    val packageNameAndroidTv: String? = null


    @Suppress("PropertyName")
    @SerializedName("package_name_amazon_fs")
    @field:SerializedField(name = "package_name_amazon_fs")
    val packageNameAmazonFireStick: String? = null


    /**
     * JSON key protocols is read into protocolMapping.
     */
    @Suppress("PropertyName")
    @SerializedName("protocols")
    @field:SerializedField(name = "protocols")
    val protocolMapping: List<InventoryProtocolMap>? = null


    /**
     * Non-null type with an empty default, but reflection-based parsers can still store null if
     * the JSON sends null.
     */
    @SerializedName("recommended_protocol")
    @field:SerializedField(name = "recommended_protocol")
    var recommendedProtocol: String = ""

    @SerializedName("country")
    @field:SerializedField(name = "country")
    var country: String = ""

    @SerializedName("slug")
    @field:SerializedField(name = "slug")
    var slug: String = ""

}
