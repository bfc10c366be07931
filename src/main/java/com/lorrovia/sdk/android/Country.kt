package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName

/**
 * An available country with its supported protocols and tags.
 */
data class Country(
    @SerializedName("iso_code") val isoCode: String,
    val name: String,
    val timestamp: Long = 0,
    val protocol: List<String> = arrayListOf(),
    val tag: List<String> = arrayListOf(),
    val baseSpeed: Double = 0.0
)
