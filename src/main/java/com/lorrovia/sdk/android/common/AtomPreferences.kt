/*
 * Stores a few SDK values in a shared preferences file named after the package: the last country,
 * the last successful dial timestamp, and a notification as Gson JSON. init must run first; until
 * then every getter returns null or 0 and every save does nothing.
 */
package com.lorrovia.sdk.android.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.lorrovia.core.models.AtomNotification
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object AtomPreferences {

    private const val LAST_SUCCESSFUL_DIALED_PROTOCOL_TIMESTAMP =
        "last_successful_dialed_protocol_timestamp"
    private const val USER_LAST_COUNTRY = "user_last_country"
    private const val ATOM_NOTIFICATION = "atom_notification"


    private var preferences: SharedPreferences? = null

    @SuppressLint("WrongConstant")
    fun init(context: Context) {
        preferences = context.getSharedPreferences(
            context.packageName + "_atom_common_pref",
            Context.MODE_MULTI_PROCESS
        )
    }

    val userLastCountry: String?
        get() = preferences?.getString(USER_LAST_COUNTRY, null)

    val lastSuccessfulDialedProtocolTimestamp: Long
        get() = preferences?.getLong(LAST_SUCCESSFUL_DIALED_PROTOCOL_TIMESTAMP, 0) ?: 0

    val atomNotification: AtomNotification?
        get() = try {
            val type = object : TypeToken<AtomNotification>() {}.type
            // Gson returns null for a missing entry, and malformed JSON is caught and also yields
            // null.
            gson.fromJson(preferences?.getString(ATOM_NOTIFICATION, null), type)
        } catch (e: Exception) {
            null
        }


    private val gson = Gson()

    /**
     * A null country removes the key, since SharedPreferences treats putString with null as a
     * remove.
     */
    fun saveUserLastCountry(country: String?) {
        preferences?.edit()?.let {
            it.putString(USER_LAST_COUNTRY, country)
            it.apply()
        }
    }

    fun updateLastSuccessfulDialedProtocolTimestamp(timestamp: Long) {
        preferences?.edit()?.let {
            it.putLong(LAST_SUCCESSFUL_DIALED_PROTOCOL_TIMESTAMP, timestamp)
            it.apply()
        }
    }

    fun saveAtomNotification(notification: AtomNotification) {
        // Serialization or storage errors are swallowed, so a failed save leaves the previous
        // value in place.
        try {
            val type = object : TypeToken<AtomNotification>() {}.type
            preferences?.edit()?.putString(ATOM_NOTIFICATION, gson.toJson(notification, type))
                ?.apply()
        } catch (_: Exception) {
        }
    }

}
