/*
 * Gson model that reads one JSON field, "ip_address", into a string.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class IpAddress(
    @SerializedName("ip_address")
    val ipAddress: String
)
