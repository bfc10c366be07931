package com.lorrovia.sdk.android

/**
 * List of dialing types that SDK supports
 */
enum class DialingType{
    /**
     * toString is lowercase "vpn" and differs from the constant name.
     */
    VPN {
        override fun toString(): String {
            return "vpn"
        }
    }
}
