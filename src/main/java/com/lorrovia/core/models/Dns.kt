/*
 * Mutable Parcelable model of a DNS entry with optional id, hostname and type, and an active flag
 * that defaults to true. CountryProtocolDns holds one of these for each country and protocol pair.
 */
package com.lorrovia.core.models

import android.os.Parcel
import android.os.Parcelable

class Dns : Parcelable {

    var id: Int? = null
    var hostname: String? = null
    var type: String? = null
    var active: Boolean = true

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Dns> = object : Parcelable.Creator<Dns> {
            override fun createFromParcel(source: Parcel): Dns {
                source.readInt()
                return Dns()
            }

            override fun newArray(size: Int): Array<Dns?> {
                return arrayOfNulls(size)
            }
        }
    }
}
