/*
 * Implements the same Storage contract, but through EncryptedSharedPreferences, so both keys and
 * values are encrypted on disk. The constructor builds or loads a master key with the AES-256-GCM
 * scheme and opens the file. Keys use deterministic AES-256-SIV, so the same key name always finds
 * its entry. Values use AES-256-GCM.
 */
package app.minerel.common.storage

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.minerel.R

class EncryptedSharedPreferencesStorage(context: Context) :
    Storage {

    /**
     * Creation can throw security or I/O exceptions, and because it runs in the constructor, such
     * a failure stops the object from being built.
     */
    private val sharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "${context.getString(R.string.app_name)}-encrypted",
        MasterKey.Builder(context).apply { setKeyScheme(MasterKey.KeyScheme.AES256_GCM) }.build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    override fun getBoolean(key: String, defaultValue: Boolean) =
        sharedPreferences.getBoolean(key, defaultValue)

    override fun getInt(key: String, defaultValue: Int) = sharedPreferences.getInt(key, defaultValue)

    /**
     * The !! throws a NullPointerException if the call returns null, instead of mapping null to an
     * empty string.
     */
    override fun getString(key: String, defaultValue: String) =
        sharedPreferences.getString(key, defaultValue)!!

    override fun remove(key: String) {
        sharedPreferences.edit { remove(key) }
    }

    override fun setBoolean(key: String, value: Boolean) {
        sharedPreferences.edit { putBoolean(key, value) }
    }

    override fun setInt(key: String, value: Int) {
        sharedPreferences.edit { putInt(key, value) }
    }

    override fun setString(key: String, value: String) {
        sharedPreferences.edit { putString(key, value) }
    }
}
