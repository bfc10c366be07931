/*
 * Holds one ping sample: latency, IP and data-center id, with zero or empty defaults.
 */
package com.lorrovia.sdk.android.common

data class AutomationLogsPingData(
    val latency:Int = 0,
    val ip:String? = "",
    val datacenterId:Int? = 0
)
