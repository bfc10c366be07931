/*
 * Stores the access and refresh tokens in encrypted storage and reads them back, each as Gson JSON
 * of Expirable<AccessToken> under its own key. The save methods write exactly what the get methods
 * parse. Reads swallow any failure and return null, which callers treat as having no token.
 */
package app.minerel.common.data.authenticate.oauth

import app.minerel.common.di.qualifiers.EncryptedStorage
import app.minerel.common.model.AccessToken
import app.minerel.common.model.Expirable
import app.minerel.common.storage.Storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AccessTokenLocalDataSource(
    @EncryptedStorage private val encryptedStorage: Storage,
    val gson: Gson,
) {
    fun getAccessToken(): AccessToken? {
        return try {
            // The anonymous TypeToken subclass keeps the generic Expirable<AccessToken> type that
            // erasure would drop, so Gson can build the nested value.
            val type = object : TypeToken<Expirable<AccessToken>>() {}.type
            gson.fromJson<Expirable<AccessToken>?>(
                encryptedStorage.getString("access_token"),
                type
            )?.getValue()
        } catch (e: Exception) {
            // An entry that cannot be read or parsed counts as absent, the same as a missing one.
            null
        }
    }

    fun getRefreshAccessToken(): AccessToken? {
        return try {
            val type = object : TypeToken<Expirable<AccessToken>>() {}.type
            gson.fromJson<Expirable<AccessToken>?>(
                encryptedStorage.getString("refresh_token"),
                type
            )?.getValue()
        } catch (e: Exception) {
            null
        }
    }

    fun saveAccessToken(accessToken: Expirable<AccessToken>) {
        val type = object : TypeToken<Expirable<AccessToken>>() {}.type
        encryptedStorage.setString("access_token", gson.toJson(accessToken, type))
    }

    fun saveRefreshToken(accessToken: Expirable<AccessToken>) {
        val type = object : TypeToken<Expirable<AccessToken>>() {}.type
        encryptedStorage.setString("refresh_token", gson.toJson(accessToken, type))
    }
}
