/*
 * Every Storage value goes through one path. Ints and booleans become strings, and each string is
 * encrypted to Base64 on write, then decrypted and parsed on read. A missing or unparsable value
 * yields the caller's default.
 */
package com.lorrovia.core.db

import android.content.Context
import android.content.SharedPreferences
import crypto.AesCipher

/**
 * The core's private store: every value is kept AES-encrypted (AesCipher) in its own
 * SharedPreferences file, and one instance serves the whole process.
 */
internal class EncryptedPrefs private constructor(context: Context) : Storage {

    companion object {
        @Volatile
        private var instance: EncryptedPrefs? = null

        fun getSharedInstance(context: Context): EncryptedPrefs =
            instance ?: synchronized(this) {
                // Double-checked: the Volatile field and the second check under the lock keep two
                // threads from building two instances. Using the application context keeps the
                // singleton from holding an activity.
                instance ?: EncryptedPrefs(context.applicationContext).also { instance = it }
            }
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_atom_core_encrypted", Context.MODE_PRIVATE)

    private fun read(key: String): String? =
        preferences.getString(key, null)?.let { AesCipher.decryptBase64(it) }

    private fun write(key: String, value: String) {
        preferences.edit().putString(key, AesCipher.encryptToBase64(value)).apply()
    }

    override fun getString(key: String, defaultValue: String): String = read(key) ?: defaultValue

    override fun getInt(key: String, defaultValue: Int): Int = read(key)?.toIntOrNull() ?: defaultValue

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        read(key)?.toBooleanStrictOrNull() ?: defaultValue

    override fun setString(key: String, value: String) = write(key, value)

    override fun setInt(key: String, value: Int) = write(key, value.toString())

    override fun setBoolean(key: String, value: Boolean) = write(key, value.toString())

    /**
     * commit writes synchronously on the calling thread and returns whether the write succeeded.
     */
    override suspend fun remove(key: String): Boolean = preferences.edit().remove(key).commit()
}
