/*
 * Maps a host-verification response holding a username, a protocol and a list of Configuration
 * entries, with matching keys for Gson and Moshi.
 */
package com.lorrovia.sdk.android.data.model.verifyhost

import com.squareup.moshi.Json
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VerifyHost {
    @SerializedName("username")
    @Json(name = "username")
    var username: String? = null

    @SerializedName("protocol")
    @Json(name = "protocol")
    var protocol: String? = ""

    @SerializedName("configurations")
    @Json(name = "configurations")
    var configurations: List<Configuration>? = null
}
