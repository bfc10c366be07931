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
     * Only id decides equality; a non-Channel argument, or null, is not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Channel && id == other.id
    }

    /**
     * Matches equals: both use only id, so channels with the same id hash alike.
     */
    override fun hashCode(): Int {
        return id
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
