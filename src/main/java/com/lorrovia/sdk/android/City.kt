package com.lorrovia.sdk.android

/**
 * An available city with its supported protocols and tags.
 */
data class City(
    val country: String,
    val name: String,
    val timestamp: Long = 0,
    val protocol: List<String> = arrayListOf(),
    val tag: List<String> = arrayListOf(),
    val baseSpeed: Double = 0.0
)
