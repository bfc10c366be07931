/*
 * Ties one country and one protocol to a DNS entry with port, multiport flag, active flag and
 * configuration version, as a mutable Parcelable model.
 */
package com.lorrovia.core.models

import android.os.Parcel
import android.os.Parcelable

class CountryProtocolDns : Parcelable {

    var country: Country? = null
    var protocol: Protocol? = null
    var portNumber: Int? = null
    var multiportEnabled: Boolean? = null
    var dns: Dns? = null
    var active: Boolean = true
    var configurationVersion: String? = null
    /**
     * Joins the country's resolved code and the protocol's protocol value with an underscore. A
     * null side prints as "null", so country "US" with no protocol gives "US_null".
     */
    val id: String
        get() = "${country?.country}_${protocol?.protocol}"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CountryProtocolDns> = object : Parcelable.Creator<CountryProtocolDns> {
            override fun createFromParcel(source: Parcel): CountryProtocolDns {
                source.readInt()
                return CountryProtocolDns()
            }

            override fun newArray(size: Int): Array<CountryProtocolDns?> {
                return arrayOfNulls(size)
            }
        }
    }
}
