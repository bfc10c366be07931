/*
 * Mutable Parcelable protocol record whose identity is its protocol string: equals and hashCode
 * both use it, so instances with the same resolved protocol match in sets and maps.
 */
package com.lorrovia.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Protocol : Parcelable {
    var active: Boolean = true

    var name: String = ""

    var defaultPortNumber: Int? = 0

    var isMultiport: Boolean = false

    var multiportRange: String? = null

    var dns: List<Dns> = ArrayList()

    var protocolSwitches: List<Protocol>? = ArrayList()

    var customAttributes: List<CustomAttribute>? = ArrayList()

    // Falls back to the name when no protocol value has been set.
    var protocol: String = ""
        get() {
            // The first read of an unset value copies name in, so later name changes stop showing.
            if (field == "") {
                field = name
            }

            return field
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Protocol

        return protocol == other.protocol
    }

    override fun hashCode(): Int {
        return protocol.hashCode()
    }
}
