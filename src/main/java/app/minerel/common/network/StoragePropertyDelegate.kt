/*
 * Backs a String property of RecentConnection with a Storage entry under key, keeping the last
 * value read or written in memory. Writes update the cache first, then store a non-empty value or
 * remove the key.
 */
package app.minerel.common.network

import app.minerel.common.storage.Storage
import com.google.gson.annotations.SerializedName
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StoragePropertyDelegate(
    @SerializedName("storage")
    val storage: Storage,
    @SerializedName("key")
    val key: String
) : ReadWriteProperty<RecentConnection, String> {

    // Cached value; an empty string means it has to be read from storage
    var field: String = ""

    override operator fun getValue(thisRef: RecentConnection, property: KProperty<*>): String {
        // An empty string from storage is not kept, so every later read queries storage again
        // until a value exists.
        if (field.isNotEmpty()) {
            return field
        }
        field = storage.getString(key)
        return field
    }

    override operator fun setValue(thisRef: RecentConnection, property: KProperty<*>, value: String) {
        field = value
        if (field.isNotEmpty()) {
            storage.setString(key, field)
        } else {
            storage.remove(key)
        }
    }
}
