package com.lorrovia.sdk.android.data.model.user

import com.squareup.moshi.Json as j_2
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VpnUserModel {
    @SerializedName("vpnUsername")
    @j_2(name = "vpnUsername")
    var vpnUsername: String? = null
        /**
         * Only the JSON parsers can set this; callers outside the class read it but cannot assign
         * it.
         */
        private set

    @SerializedName("vpnPassword")
    @j_2(name = "vpnPassword")
    var vpnPassword: String? = null
        private set
}
