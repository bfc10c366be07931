package com.lorrovia.sdk.android.data.model.multiplededicateddns

import com.squareup.moshi.Json as j_2

import androidx.annotation.Keep

import com.lorrovia.sdk.android.data.model.verifyhost.Configuration
import com.google.gson.annotations.SerializedName

@Keep
class MultipleDedicatedDNS {
    @j_2(name = "host")
    @SerializedName("host")
    var host : String? = null


    @j_2(name = "configurations")
    @SerializedName("configurations")
    var configurations : List<Configuration>? = null

    /**
     * Stays false when the payload omits "validated", since Gson leaves the field initializer in
     * place.
     */
    @j_2(name = "validated")
    @SerializedName("validated")
    var isValidated : Boolean = false


    @j_2(name = "server_type")
    @SerializedName("server_type")
    var serverType : String? = null

    /**
     * Defaults to an empty string, not null, when the payload omits "protocol".
     */
    @j_2(name = "protocol")
    @SerializedName("protocol")
    var protocol : String? = ""

}
