/*
 * Implements Storage over one private Android SharedPreferences file named after the app_name
 * string resource plus "-shared". Reads go straight to that file and use the caller's default for
 * missing keys. Each write opens its own editor, applies a single change, and commits it with
 * apply().
 */
package app.minerel.common.storage

import android.content.Context
import android.content.SharedPreferences

import app.minerel.R as AppResources

import dagger.hilt.android.qualifiers.ApplicationContext

class SharedPreferencesStorage(@ApplicationContext context: Context) : Storage {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.getString(AppResources.string.app_name) + "-shared", Context.MODE_PRIVATE)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String): String {
        // When the key is absent, the non-null defaultValue is returned, so !! holds for that
        // case.
        return sharedPreferences.getString(key, defaultValue)!!
    }

    override fun remove(key: String) {
        sharedPreferences.edit().run {
            remove(key)
            // apply() updates the in-memory map at once and writes to disk in the background.
            // Later reads in the process see the change, but a crash before the write can lose it.
            apply()
        }
    }

    override fun setBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().run {
            putBoolean(key, value)
            apply()
        }
    }

    override fun setInt(key: String, value: Int) {
        sharedPreferences.edit().run {
            putInt(key, value)
            apply()
        }
    }

    override fun setString(key: String, value: String) {
        sharedPreferences.edit().run {
            putString(key, value)
            apply()
        }
    }
}
