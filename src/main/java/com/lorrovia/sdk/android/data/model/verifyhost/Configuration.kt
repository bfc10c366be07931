package com.lorrovia.sdk.android.data.model.verifyhost

import com.squareup.moshi.Json as j_2
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each field carries both a Gson name and a j_2 name so either parser maps the same keys.
 */
@Keep
class Configuration {
    @SerializedName("configuration")
    @j_2(name = "configuration")
    var configuration: String? = null

    @SerializedName("configuration_version")
    @j_2(name = "configuration_version")
    var configurationVersion: String? = null

}
