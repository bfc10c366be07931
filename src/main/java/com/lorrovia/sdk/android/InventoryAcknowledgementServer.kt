/*
 * Wraps one dns string from the acknowledgement_servers array; nullable, empty by default.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class InventoryAcknowledgementServer {
    @SerializedName("dns")
    @field:Json(name = "dns")
    var dns: String? = ""

}
