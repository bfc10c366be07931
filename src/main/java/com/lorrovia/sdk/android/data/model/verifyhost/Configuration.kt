package com.lorrovia.sdk.android.data.model.verifyhost

import com.squareup.moshi.Json
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each field carries both a Gson name and a Json name so either parser maps the same keys.
 */
@Keep
class Configuration {
    @SerializedName("configuration")
    @Json(name = "configuration")
    var configuration: String? = null

    @SerializedName("configuration_version")
    @Json(name = "configuration_version")
    var configurationVersion: String? = null

}
