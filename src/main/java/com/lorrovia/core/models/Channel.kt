package com.lorrovia.core.models

import android.os.Parcel
import android.os.Parcelable

open class Channel : Parcelable {

    var id: Int = 0

    var name: String? = null

    var url: String? = null

    var order: Int? = 0

    var iconUrl: String? = null

    var packageNameAndroidTv: String? = null

    var packageNameAndroid: String? = null

    var packageNameAmazonFireStick: String? = null

    var quality: String? = null

    var country: String? = null

    var slug: String? = null

    var code: String? = null

    var isFreemium: Boolean = false

    var active = true

    var protocols: List<Protocol>? = ArrayList()

    var customAttributes: List<CustomAttribute>? = null

    var recommendedProtocol: Protocol? = null

    var channelProtocolDns: List<ChannelProtocolDns> = ArrayList()

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the fields are not carried over
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Ids or codes matching is enough; a non-Channel argument, or null, is not equal.
     */
    override fun equals(other: Any?): Boolean {
        // Two channels with null code compare equal even when ids differ.
        return other is Channel && (id == other.id || code == other.code)
    }

    /**
     * Hashes many fields that equals ignores, so channels equal by id or code can hash differently
     * in sets and maps.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        // A null order hashes the same as order 0.
        result = 31 * result + (order ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (packageNameAndroidTv?.hashCode() ?: 0)
        result = 31 * result + (packageNameAndroid?.hashCode() ?: 0)
        result = 31 * result + (packageNameAmazonFireStick?.hashCode() ?: 0)
        result = 31 * result + (quality?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (protocols?.hashCode() ?: 0)
        result = 31 * result + (customAttributes?.hashCode() ?: 0)
        result = 31 * result + channelProtocolDns.hashCode()
        // 1231 and 1237 are the values Java's Boolean.hashCode gives for true and false.
        result = 31 * result + if (active) 1231 else 1237
        return result
    }

    fun isFree(): Boolean {
        return isFreemium
    }

    class Creator : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            // Consumes the single marker written by writeToParcel; the result is a default
            // Channel, not the parcelled one.
            parcel.readInt()
            return Channel()
        }

        override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = Creator()
    }
}
