/*
 * Holds a VPN username and password parsed by Gson or Moshi under matching keys; outside code can
 * read but not assign them.
 */
package com.lorrovia.sdk.android.data.model.user

import com.squareup.moshi.Json
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VpnUserModel {
    @SerializedName("vpnUsername")
    @Json(name = "vpnUsername")
    var vpnUsername: String? = null
        private set

    @SerializedName("vpnPassword")
    @Json(name = "vpnPassword")
    var vpnPassword: String? = null
        private set
}
