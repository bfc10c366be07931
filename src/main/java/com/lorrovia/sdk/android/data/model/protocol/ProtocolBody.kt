/*
 * Wraps the InventoryProtocol list under the JSON key "protocols"; @Expose includes it for Gson,
 * and only code in this module may assign it.
 */
package com.lorrovia.sdk.android.data.model.protocol

import com.squareup.moshi.Json

import androidx.annotation.Keep

import com.lorrovia.sdk.android.InventoryProtocol
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class ProtocolBody {
    @Json(name = "protocols")
    @SerializedName("protocols")
    @Expose
    var protocols: List<InventoryProtocol>? = null
        internal set
}
