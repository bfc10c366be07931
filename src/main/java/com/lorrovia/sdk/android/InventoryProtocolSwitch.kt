/*
 * Holds one protocol name from InventoryProtocol.protocolSwitch; nullable, empty by default.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class InventoryProtocolSwitch {
    @SerializedName("protocol")
    @field:Json(name = "protocol")
    var protocol: String? = ""

}
