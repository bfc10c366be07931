/*
 * A plain mutable holder with no behaviour; each part is set separately by whoever builds it.
 */
package com.lorrovia.core.models

/**
 * A recommended or connected location: the client IP and the inventory country, city and server
 * it matched. Parts that did not match stay null.
 */
class Location {
    var ip: String? = null
    var country: Country? = null
    var city: City? = null
    var server: Server? = null
}
