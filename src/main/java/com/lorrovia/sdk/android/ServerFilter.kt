/*
 * Pairs a server's nasidentifier with an include or exclude filter type for serialization. The
 * init block copies the constructor arguments over the declared defaults, so a constructed
 * instance always holds the values it was given.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class ServerFilter(nasIdentifier: String, filterType: ServerFilterType) {
    @Json(name = "nasidentifier")
    @SerializedName("nasidentifier")
    var nasIdentifier: String = ""

    @Json(name = "type")
    @SerializedName("type")
    var filterType: ServerFilterType = ServerFilterType.INCLUDE

    init {
        this.nasIdentifier = nasIdentifier
        this.filterType = filterType
    }
}
