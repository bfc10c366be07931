@file:JvmName("ExpirableKt")

package app.minerel.common.model

import java.util.Date

/**
 * Consumes given expirable execuing the 'block' function
 * passed as param in case the expirable has not expired.
 */
inline fun<T> Expirable<T>.consume(block: (T) -> Unit) : T? {
    // Returns null both when expired and when the stored data is itself null, so block runs only
    // for a live non-null value.
    val value = this.getValue()
    if (value != null) block(value)
    return value;
}

/**
 * Duration is in seconds; for example 3600 expires one hour from now.
 */
inline fun<T> T.expireAt(duration: Long) : Expirable<T>
    = Expirable(this, duration)

inline fun<T> T.expireAt(expiresAt: Date) : Expirable<T>
    = Expirable(this, expiresAt)
