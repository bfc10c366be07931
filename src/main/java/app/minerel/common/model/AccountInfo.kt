/*
 * Wraps one secret string, which Gson reads from the password key.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class AccountInfo (
    @SerializedName("password") val secret: String
)
