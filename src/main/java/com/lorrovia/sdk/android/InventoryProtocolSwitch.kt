package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json as SerializedField

/**
 * Names a protocol to switch to; nullable when the JSON sends null.
 */
class InventoryProtocolSwitch {
    @SerializedName("protocol")
    @field:SerializedField(name = "protocol")
    var protocol: String? = ""

}
