/*
 * Holds the top-level remote config reply: a private header, and a body that is public to read but
 * writable only inside the class.
 */
package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.data.model.Header
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class RemoteConfigResponse {
    @Json(name = "header")
    @SerializedName("header")
    private var header: Header? = null

    @Json(name = "body")
    @SerializedName("body")
    var body: RemoteConfigBody? = null
        private set
}
