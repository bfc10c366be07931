package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json as SerializedField

/**
 * Server entry from the acknowledgement_servers list in the inventory.
 */
class InventoryAcknowledgementServer {
    @SerializedName("dns")
    @field:SerializedField(name = "dns")
    var dns: String? = ""

}
