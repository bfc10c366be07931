/*
 * Location filter; equality ignores checkForCountryOnly, which sits outside the constructor.
 */
package com.lorrovia.core.models

data class FilterLocation(
    val country: Country? = null,
    val city: City? = null,
    val protocol: String? = null
) {
    var checkForCountryOnly: Boolean = false
}
