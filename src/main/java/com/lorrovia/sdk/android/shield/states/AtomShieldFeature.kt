/*
 * Lists the two shield features; toString gives each a readable label.
 */
package com.lorrovia.sdk.android.shield.states

enum class AtomShieldFeature {
    TRACKER {
        override fun toString() = "Tracker Blocker"
    },
    AD_BLOCKER {
        override fun toString() = "Ad Blocker"
    }
}
