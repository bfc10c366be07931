/*
 * Mutable Parcelable model of a data center: optional id, name, ping address, host name and custom
 * attributes, plus reachability, response time and an active flag.
 */
package com.lorrovia.core.models

import android.os.Parcel
import android.os.Parcelable

class DataCenter : Parcelable {

    var id: Int? = null
    var name: String? = null
    /**
     * Starts false, with responseTime at 0, so a new instance reads as unreachable with no
     * measured time until both are set.
     */
    var reachable: Boolean = false
    var responseTime: Int = 0
    var pingIpAddress: String? = null
    var customAttributes: List<CustomAttribute>? = null
    var hostName: String? = null
    var active: Boolean = true

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DataCenter> = object : Parcelable.Creator<DataCenter> {
            override fun createFromParcel(source: Parcel): DataCenter {
                source.readInt()
                return DataCenter()
            }

            override fun newArray(size: Int): Array<DataCenter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
