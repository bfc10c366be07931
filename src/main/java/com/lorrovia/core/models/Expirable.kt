package com.lorrovia.core.models

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * A wrapper around a value with an expiration date.
 * Once the value expires, a null value is returned.
 */
class Expirable<T> constructor(@SerializedName("data") private val data: T, @SerializedName("expirationDate") private val expirationDate: Date) {

    /**
     * duration is in seconds. For example, 60 gives an expiry one minute from now.
     */
    constructor(value: T, duration: Long) : this(value, Date(Date().time + duration * 1000)) {}

    private val hasExpired: Boolean
        get() = expirationDate.compareTo(Date()) < 0

    val value: T?
        get() {
            if (hasExpired) {
                return null
            }
            return data
        }

    /**
     * Returns the stored data whether or not it has expired.
     */
    val expiredData: T
        get() = data
}
