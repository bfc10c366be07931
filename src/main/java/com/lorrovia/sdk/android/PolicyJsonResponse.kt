/*
 * Holds a policy payload: city and country lists, both empty by default, plus an override flag
 * that defaults to false.
 */
package com.lorrovia.sdk.android

import java.util.ArrayList

data class PolicyJsonResponse(
    val city: List<City> = ArrayList(),
    val override: Boolean = false,
    val country: List<Country> = ArrayList()
)
