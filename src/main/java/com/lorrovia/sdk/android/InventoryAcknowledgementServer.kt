package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import json.SerializedField

/**
 * Server entry from the acknowledgement_servers list in the inventory.
 */
internal class InventoryAcknowledgementServer {
    @SerializedName("dns")
    @field:SerializedField(name = "dns")
    var dns: String? = ""

}
