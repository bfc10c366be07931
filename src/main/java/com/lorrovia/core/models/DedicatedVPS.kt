/*
 * Immutable value pairing a dedicated host and protocol with configuration text.
 */
package com.lorrovia.core.models

data class DedicatedVPS(
    val dedicatedHostName: String,
    val protocol: Protocol,
    val configuration: String,
    val serverType: String
)
