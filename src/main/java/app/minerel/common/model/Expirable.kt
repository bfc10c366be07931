package app.minerel.common.model

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Class representing a value that can expire.
 */
class Expirable<T> (

    /**
     * The expirable data
     */
    @SerializedName("data")
    private val data: T,

    /**
     * The expiration date.
     */
    @SerializedName("expirationDate")
    private val expirationDate: Date) {

    /**
     * Constructor with expiration duration.
     *
     * @param data data to store.
     * @param duration maximum lifetime. In seconds.
     */
    constructor(data: T, duration: Long) : this(data, Date(duration * 1000L + Date().time))

    /**
     * Returns whether this expirable has expired.
     *
     * @return true if expired.
     */
    private fun hasExpired() : Boolean
        = expirationDate < Date()


    /**
     * Gets expired data.
     * @return data.
     */
    fun getExpiredData() : T
        = data

    /**
     * Returns the expirable value.
     *
     * @return The expirable value. If this value has expired, returns null.
     */
    fun getValue() : T?
        = if (hasExpired()) null else data
}
