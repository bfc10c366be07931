/*
 * Describes a city with its protocols, data centres, features, coordinates and latency. equals and
 * hashCode both use only id, so hashed collections treat cities with the same id as one entry.
 * Creator consumes the marker and returns a City with default fields.
 */
package com.lorrovia.core.models

import android.os.Parcel
import android.os.Parcelable

open class City : Parcelable {

    var id: Int = 0

    var name: String? = null

    var country: String? = null

    var protocols: List<Protocol>? = ArrayList()

    var dataCenters: List<DataCenter>? = ArrayList()

    var isFreemium: Boolean = false

    var latency: Int = 0

    /**
     * Defaults to 0.0, like longitude, until a value is set.
     */
    var latitude: Double = 0.toDouble()

    var longitude: Double = 0.toDouble()

    constructor() {}

    var customAttributes: List<CustomAttribute>? = ArrayList()

    var recommendedProtocol: Protocol? = null

    var active = true

    var supportedFeatures: List<String> = ArrayList()

    var features: List<Feature> = ArrayList()

    var cityProtocolDns: List<CityProtocolDns> = ArrayList()

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the fields are not carried over
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Only id decides equality; a non-City argument, or null, is not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is City && id == other.id
    }

    /**
     * Returning id keeps this in line with equals. Two cities with id 7 but different names are
     * equal and hash to 7.
     */
    override fun hashCode(): Int {
        return id
    }

    /**
     * Only mirrors isFreemium; it does not look at features or protocols.
     */
    fun isFree(): Boolean {
        return isFreemium
    }

    class Creator : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel): City {
            // Reads the marker int written by writeToParcel before building an empty City.
            parcel.readInt()
            return City()
        }

        override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = Creator()
    }
}
