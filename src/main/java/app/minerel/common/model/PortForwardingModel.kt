/*
 * Gson target for a port-forwarding response, with three boolean port modes plus ports, status and
 * expiry kept as raw strings.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class PortForwardingModel(
    @SerializedName("open_all_ports")
    val allOpenAll: Boolean,
    @SerializedName("block_all_ports")
    val allBlockAll: Boolean,
    @SerializedName("block_all_ports_except")
    val blockAllExcept: Boolean,
    @SerializedName("ports")
    val ports: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("expiry_date")
    val expiry: String
)
