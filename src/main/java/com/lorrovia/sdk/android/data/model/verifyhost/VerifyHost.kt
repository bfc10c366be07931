package com.lorrovia.sdk.android.data.model.verifyhost

import com.squareup.moshi.Json as j_2
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VerifyHost {
    @SerializedName("username")
    @j_2(name = "username")
    var username: String? = null

    /**
     * Defaults to an empty string, not null, when the response omits the protocol key.
     */
    @SerializedName("protocol")
    @j_2(name = "protocol")
    var protocol: String? = ""

    @SerializedName("configurations")
    @j_2(name = "configurations")
    var configurations: List<Configuration>? = null
}
