/*
 * Defines the minimal key-value contract for Boolean, Int and String values that other storage
 * types build on. @Keep stops code shrinkers from removing or renaming it.
 */
package app.minerel.common.storage

import androidx.annotation.Keep

/**
 * Storage is wrapper over sharedPreferences
 */
@Keep
interface Storage {

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    /**
     * With a default of -1, a caller can tell an unset key from a stored zero.
     */
    fun getInt(key: String, defaultValue: Int = -1): Int

    fun getString(key: String, defaultValue: String = ""): String

    fun remove(key: String)

    fun setBoolean(key: String, value: Boolean)

    fun setInt(key: String, value: Int)

    fun setString(key: String, value: String)
}
