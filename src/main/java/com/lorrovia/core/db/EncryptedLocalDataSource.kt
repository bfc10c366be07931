/*
 * Stores access tokens as Gson JSON in an EncryptedPrefs instance, one string per key. Saving
 * writes the whole Expirable wrapper, and both getters parse it back with the same TypeToken. One
 * getter returns the wrapper and the other returns only the token inside it.
 */
package com.lorrovia.core.db

import android.content.Context
import com.lorrovia.core.models.AccessToken
import com.lorrovia.core.models.Expirable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EncryptedLocalDataSource(context: Context) : Datasource {

    private val storage = EncryptedPrefs.getSharedInstance(context)
    private val gson: Gson = Gson()

    companion object {

        var instance: EncryptedLocalDataSource? = null
    }

    override fun saveAccessToken(key: String, token: Expirable<AccessToken>) {
        // The TypeToken keeps the generic argument, so Gson writes the nested AccessToken with its
        // own fields.
        val type = object : TypeToken<Expirable<AccessToken>>() {}.type
        val jsonString: String = gson.toJson(token, type)
        storage.setString(key, jsonString)
    }

    override fun getAccessToken(key: String): AccessToken? {
        return try {
            val type = object : TypeToken<Expirable<AccessToken>>() {}.type
            // A missing key reads as an empty string, which Gson parses to null, so the result is
            // null; any parse exception also becomes null.
            val accessTokenString: String = storage.getString(key, "")
            val accessToken: Expirable<AccessToken>? = gson.fromJson(accessTokenString, type)
            accessToken?.value
        } catch (e: Exception) {
            null
        }
    }

    override fun getExpirableAccessToken(key: String): Expirable<AccessToken>? {
        return try {
            val type = object : TypeToken<Expirable<AccessToken>>() {}.type
            val accessTokenString: String = storage.getString(key, "")
            gson.fromJson(accessTokenString, type)
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun remove(key: String): Boolean {
        return storage.remove(key)
    }
}
