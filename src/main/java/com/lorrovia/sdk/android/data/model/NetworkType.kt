/*
 * Kinds of network transport that NetworkData can list.
 */
package com.lorrovia.sdk.android.data.model

enum class NetworkType {
    WIFI,
    CELLULAR,
    VPN
}
