package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.common.isValidLatLang
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json as SerializedField

class IP2LocationResponse {

    @SerializedName("ip")
    @field:SerializedField(name = "ip")
    var ip = ""


    @SerializedName("city")
    @field:SerializedField(name = "city")

    var city: String? = ""


    @SerializedName("country")
    @field:SerializedField(name = "country")

    var country: String? = ""


    @SerializedName("iso2")
    @field:SerializedField(name = "iso2")

    var iso2 = ""


    @SerializedName("isp")
    @field:SerializedField(name = "isp")

    var isp = ""


    @SerializedName("latitude")
    @field:SerializedField(name = "latitude")

    var latitude = ""

    @SerializedName("longitude")
    @field:SerializedField(name = "longitude")

    var longitude = ""


    /**
     * True only when both coordinates are non-blank, parse as doubles and pass isValidLatLang.
     */
    fun isLatLngAvailable(): Boolean {

        return try {
            !latitude.isBlank() && !longitude.isBlank() &&
                    isValidLatLang(latitude.toDouble(), longitude.toDouble())
        } catch (e: Exception) {
            false
        }

    }

}
