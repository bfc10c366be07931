/*
 * Groups socket address, reply and error details with the shield features involved; every field
 * has a default, so callers can set only some.
 */
package com.lorrovia.sdk.android.shield.model

import com.lorrovia.sdk.android.shield.states.AtomShieldFeature

data class AtomShieldMPStats(
    val socketIP: String? = "",
    val socketPort: String = "0",
    val socketResponse: String? = null,
    val socketErrorCode: Int = 0,
    val socketErrorMessage: String? = null,
    val socketErrorInnerMessage: String? = null,
    val featureType: List<AtomShieldFeature>? = ArrayList()
)
