/*
 * Carries the sign-up reply, mapping the JSON field is_verified to isVerified through Gson.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class SignUpResponse(
    @SerializedName("is_verified")
    val isVerified: Boolean
)
