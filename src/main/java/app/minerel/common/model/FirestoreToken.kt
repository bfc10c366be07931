/*
 * Token string with its expires_in value, 60*60 = 3600 by default.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class FirestoreToken (
    @SerializedName("token")
    val token: String,
    @SerializedName("expires_in")
    val expiresIn: Int = 60*60
)
