/*
 * Holds a mutable country record: codes, name, rank, coordinates, latency, freemium, virtual and
 * smart-dialing flags, and nested lists of protocols, cities, custom attributes, data centers,
 * per-protocol DNS entries and features. Identity rests on the country value, which falls back to
 * isoCode when empty. So equals, hashCode and CountryProtocolDns ids all use the same key.
 */
package com.lorrovia.core.models

import android.os.Parcel
import android.os.Parcelable

class Country : Parcelable {

    var country: String = ""
        get() {
            // When the stored value is empty, the first read copies isoCode into the field and
            // keeps it. For example, isoCode "DE" makes country "DE" from then on, even if isoCode
            // later changes. While isoCode is also empty, the value stays empty and the copy is
            // retried on each read.
            if (field == "")
                field = isoCode
            return field
        }
    var isoCode: String = ""
    var name: String? = null
    var rank: Int = 0
    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()
    var latency: Int = 0
    var acknowledgementServer: String? = null
    /**
     * Read-only alias of isFreemium; set isFreemium to change it.
     */
    val isFree: Boolean
        get() = isFreemium
    var isFreemium: Boolean = false
    var isVirtual: Boolean = false
    var protocols: List<Protocol>? = ArrayList()
    var cities: List<City>? = ArrayList()
    var customAttributes: List<CustomAttribute>? = ArrayList()
    var dataCenters: List<DataCenter>? = null
    var countryProtocolDns: List<CountryProtocolDns> = ArrayList()
    var isSmartDialingSupported: Boolean = false
    var active: Boolean = true
    var supportedFeatures: List<String> = ArrayList()
    var features: List<Feature> = ArrayList()
    var recommendedProtocol: Protocol? = null
    /**
     * Equality and hashCode use only the resolved country value, so two instances with the same
     * country code count as duplicates in sets and maps. Any other argument, or null, is not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Country && country == other.country
    }

    override fun hashCode(): Int {
        // Reads through the getter, so it may fill country from isoCode. Changing country, or
        // isoCode before country is filled, alters the hash of an instance already stored in a set
        // or used as a map key.
        return country.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
            override fun createFromParcel(source: Parcel): Country {
                source.readInt()
                return Country()
            }

            override fun newArray(size: Int): Array<Country?> {
                return arrayOfNulls(size)
            }
        }
    }
}
