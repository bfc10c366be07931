/*
 * Mutable Parcelable plan record: login, session, bandwidth and user limits, plus the countries,
 * protocols, cities, channels and purposes it covers.
 */
package com.lorrovia.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Package : Parcelable {
    var id: String? = null

    var name: String? = null

    var multiLogin: String? = null

    var sessionLimit: String? = null

    var bandwidth: Int? = null

    var accounts: String? = null

    /**
     * Starts null, while the location lists start as empty lists.
     */
    var purpose: List<Purpose>? = null

    var concurrentUsers: String? = null

    var countries: List<Country>? = ArrayList()

    var protocols: List<Protocol>? = ArrayList()

    var cities: List<City>? = ArrayList()

    var channels: List<Channel>? = ArrayList()

    var active: Boolean = true

    var customAttributes: List<CustomAttribute>? = null
}
