/*
 * Links a city to a protocol and a DNS entry, with port, multiport and configuration settings. id
 * is derived from the city and protocol. Creator reads back the marker and returns a default
 * instance.
 */
package com.lorrovia.core.models

import android.os.Parcel
import android.os.Parcelable

open class CityProtocolDns : Parcelable {

    var city: City? = null

    var protocol: Protocol? = null

    var dns: Dns? = null

    var multiportEnabled: Boolean? = null

    var configurationVersion: String? = null

    var portNumber: Int? = null

    var active = true

    /**
     * City id 12 with protocol value "y" gives "12_y". A null city or protocol contributes "null"
     * to that part.
     */
    val id: String
        get() = city?.id.toString() + "_" + protocol?.protocol

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the fields are not carried over
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<CityProtocolDns> {
        override fun createFromParcel(parcel: Parcel): CityProtocolDns {
            // Consumes the marker int so the parcel position moves past it.
            parcel.readInt()
            return CityProtocolDns()
        }

        override fun newArray(size: Int): Array<CityProtocolDns?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CityProtocolDns> = Creator()
    }
}
