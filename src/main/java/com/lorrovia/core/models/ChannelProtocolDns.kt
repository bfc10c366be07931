/*
 * Links a channel to a protocol and a DNS entry, with port, multiport and configuration settings.
 * id is built from the channel and protocol. Creator reads back the single marker int and returns
 * a new default instance.
 */
package com.lorrovia.core.models

import android.os.Parcel
import android.os.Parcelable

open class ChannelProtocolDns : Parcelable {

    var channel: Channel? = null

    var protocol: Protocol? = null

    var dns: Dns? = null

    var multiportEnabled: Boolean? = null

    var configurationVersion: String? = null

    var portNumber: Int? = null

    var active = true

    /**
     * For example, channel id 5 and protocol value "x" give "5_x". A null channel or protocol puts
     * "null" in that part instead.
     */
    val id: String
        get() = channel?.id.toString() + "_" + protocol?.protocol

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the fields are not carried over
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<ChannelProtocolDns> {
        override fun createFromParcel(parcel: Parcel): ChannelProtocolDns {
            // Consumes the marker int written by writeToParcel, which moves the parcel past it.
            parcel.readInt()
            return ChannelProtocolDns()
        }

        override fun newArray(size: Int): Array<ChannelProtocolDns?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelProtocolDns> = Creator()
    }
}
