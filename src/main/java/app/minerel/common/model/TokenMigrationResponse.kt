/*
 * Gson-mapped pair of token strings, parcelable via Parcelize, that toAccessToken turns into an
 * AccessToken.
 */
package app.minerel.common.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class TokenMigrationResponse(
    @SerializedName("token")
    val token: String,
    @SerializedName("refreshToken")
    val refreshToken: String,
) : Parcelable {
    /**
     * The response carries no lifetimes, so both expiries are fixed at 3600 and the type at
     * Bearer.
     */
    fun toAccessToken(): AccessToken {
        return AccessToken(
            accessToken = token,
            expiresIn = 3600,
            tokenType = "Bearer",
            refreshToken = refreshToken,
            refreshExpiry = 3600
        )
    }
}
