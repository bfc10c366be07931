/*
 * Mutable Parcelable group of countries, cities, packages, purposes, protocols and channels, tied
 * to a parent by id.
 */
package com.lorrovia.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Group : Parcelable {
    var id: String? = null

    var name: String? = null

    var countries: List<Country>? = ArrayList()

    var cities: List<City>? = ArrayList()

    var active: Boolean = true

    var Package: List<Package>? = ArrayList()

    var purpose: List<Purpose>? = ArrayList()

    var protocols: List<Protocol>? = ArrayList()

    /**
     * Starts null, unlike the lists above, which start empty.
     */
    var channels: List<Channel>? = null

    var parentGroupId: String? = null

    var customAttributes: List<CustomAttribute>? = null
}
