/*
 * Hands out a usable access token: the stored one if present, otherwise one obtained with the
 * stored refresh token, otherwise RefreshTokenExpired. A refreshed token arrives encrypted in the
 * response code. It is decrypted with GcmCryptoHelper, parsed, and saved with new expiry times
 * before its string is returned.
 */
package app.minerel.common.data.authenticate.oauth

import app.minerel.common.api.Result
import app.minerel.common.model.AccessToken
import app.minerel.common.model.expireAt
import app.minerel.common.util.GcmCryptoHelper
import app.minerel.common.util.SecretKeys

import com.google.gson.Gson

class AccessTokenRepository(
    private val localDataSource: AccessTokenLocalDataSource,
    private val remoteDataSource: AccessTokenRemoteDataSource,
) {

    fun getAccessToken(deviceCode: String? = null): Result<String>? {
        val accessToken = localDataSource.getAccessToken()
        return if (accessToken != null) {
            // A token whose accessToken field is null yields an empty string rather than an error.
            Result.Success(accessToken.accessToken ?: "")
        } else {
            getRefreshToken()
        }
    }

    private fun getRefreshToken(): Result<String>? {
        val refreshToken = localDataSource.getRefreshAccessToken()
        return if (refreshToken != null) {
            getRefreshedAccessToken()
        } else {
            Result.RefreshTokenExpired
        }
    }

    fun getRefreshedAccessToken(): Result<String>? {
        // The realm is fixed, and any result other than Success or Error maps to null.
        val result = remoteDataSource.getRefreshToken("MineRel")
        return when (result) {
            is Result.Success -> {
                val data = result.data
                val apiResponse = data.body
                // Spaces become '+' before decryption, so "ab c" turns into "ab+c".
                val encryptedCode = apiResponse.code.replace(" ", "+")

                val gcmCryptoHelper = GcmCryptoHelper()
                val accessTokenJson = gcmCryptoHelper.decrypt(
                    encryptedCode,
                    GcmCryptoHelper().HexToByte(SecretKeys.hex),
                    GcmCryptoHelper().HexToByte(SecretKeys.iv)
                )
                val accessToken = Gson().fromJson(accessTokenJson, AccessToken::class.java)
                saveAccessToken(accessToken)
                Result.Success(accessToken.accessToken ?: "")
            }

            is Result.Error -> Result.Error(result.exception)

            else -> null
        }
    }

    fun saveAccessToken(accessToken: AccessToken) {
        // The same token is stored twice: one copy is timed by expiresIn for the access entry, and
        // the other by refreshExpiry for the refresh entry.
        val expirable = accessToken.expireAt(accessToken.expiresIn.toLong())
        val refreshExpirable = accessToken.expireAt(accessToken.refreshExpiry.toLong())
        localDataSource.saveAccessToken(expirable)
        localDataSource.saveRefreshToken(refreshExpirable)
    }

}
