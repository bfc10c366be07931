/*
 * Holds a verification reply parsed by Gson: client id, token, status and payment type, as
 * strings.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class VerificationResponse(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("token") val token: String,
    @SerializedName("mcs_status") val mcsStatus: String,
    @SerializedName("payment_type") val paymentType: String
)
