/*
 * Mutable Parcelable purpose record linking protocol and DNS pairs, countries and protocols to a
 * numeric id.
 */
package com.lorrovia.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Purpose : Parcelable {
    var id: Int? = null

    var active: Boolean = true

    var name: String? = null

    var purposeProtocolDns: List<PurposeProtocolDns> = ArrayList()

    var countries: List<Country>? = ArrayList()

    var protocols: List<Protocol>? = ArrayList()

    var customAttributes: List<CustomAttribute>? = null

    /**
     * Equality uses id alone, so two purposes with null ids count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Purpose && id == other.id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, in line with equals.
        return id?.hashCode() ?: 0
    }
}
