/*
 * Holds one IP lookup result read from JSON under both Gson and Moshi key names. The coordinates
 * are kept as strings, and isLatLngAvailable checks them before they are used.
 */
package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.common.isValidLatLang
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class IP2LocationResponse {

    @SerializedName("ip")
    @field:Json(name = "ip")
    var ip = ""


    @SerializedName("city")
    @field:Json(name = "city")

    var city: String? = ""


    @SerializedName("country")
    @field:Json(name = "country")

    var country: String? = ""


    @SerializedName("iso2")
    @field:Json(name = "iso2")

    var iso2 = ""


    @SerializedName("isp")
    @field:Json(name = "isp")

    var isp = ""


    @SerializedName("latitude")
    @field:Json(name = "latitude")

    var latitude = ""

    @SerializedName("longitude")
    @field:Json(name = "longitude")

    var longitude = ""


    fun isLatLngAvailable(): Boolean {

        return try {
            !latitude.isBlank() && !longitude.isBlank() &&
                    isValidLatLang(latitude.toDouble(), longitude.toDouble())
        } catch (e: Exception) {
            false
        }

    }

}
