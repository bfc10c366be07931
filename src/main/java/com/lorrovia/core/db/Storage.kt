/*
 * Typed key-value store contract: string, int and boolean getters with fallback defaults, setters,
 * and a suspending remove that returns a Boolean.
 */
package com.lorrovia.core.db

internal interface Storage {

    fun getString(key: String, defaultValue: String): String

    fun getInt(key: String, defaultValue: Int): Int

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun setString(key: String, value: String)

    fun setInt(key: String, value: Int)

    fun setBoolean(key: String, value: Boolean)

    suspend fun remove(key: String): Boolean
}
