/*
 * Stores booleans, ints and strings for the Storage interface in a SharedPreferences file named
 * after the app's package. Reads return the caller's default when a key is absent. Each write or
 * remove opens its own edit block, which by default applies the change asynchronously.
 */
package app.minerel.common.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext

class DefaultSharedPreferencesStorage(
    @ApplicationContext context: Context,
) : Storage {

    /**
     * MODE_PRIVATE limits the file to this app's own user ID. Every call in this class goes
     * through this single instance.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        context.packageName,
        Context.MODE_PRIVATE
    )

    override fun getBoolean(key: String, defaultValue: Boolean) =
        sharedPreferences.getBoolean(key, defaultValue)

    override fun getInt(key: String, defaultValue: Int) = sharedPreferences.getInt(key, defaultValue)

    /**
     * If the platform call yields null, the elvis turns it into an empty string, so callers always
     * receive a non-null String.
     */
    override fun getString(key: String, defaultValue: String) =
        sharedPreferences.getString(key, defaultValue) ?: ""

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
