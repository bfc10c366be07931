/*
 * Maps a JSON record holding a host, its configurations, a validated flag, a server type and a
 * protocol. Moshi and Gson read the same keys through the paired annotations.
 */
package com.lorrovia.sdk.android.data.model.multiplededicateddns

import com.squareup.moshi.Json

import androidx.annotation.Keep

import com.lorrovia.sdk.android.data.model.verifyhost.Configuration
import com.google.gson.annotations.SerializedName

@Keep
class MultipleDedicatedDNS {
    @Json(name = "host")
    @SerializedName("host")
    var host : String? = null


    @Json(name = "configurations")
    @SerializedName("configurations")
    var configurations : List<Configuration>? = null

    @Json(name = "validated")
    @SerializedName("validated")
    var isValidated : Boolean = false


    @Json(name = "server_type")
    @SerializedName("server_type")
    var serverType : String? = null

    /**
     * Starts as an empty string, while serverType starts as null.
     */
    @Json(name = "protocol")
    @SerializedName("protocol")
    var protocol : String? = ""

}
