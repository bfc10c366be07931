/*
 * Gson fills each property from the JSON key in its SerializedName. A key absent from the answer
 * leaves the default: null, or 0 for expiry.
 */
package com.lorrovia.core.models

import com.google.gson.annotations.SerializedName

/**
 * The SDK's access token, as the auth accessToken call answers it. The token strings are kept
 * encrypted in the caches and decrypted into a copy for callers (AuthServiceImpl); expiry is its
 * lifetime in seconds.
 */
class AccessToken {
    @SerializedName("accessToken")
    var accessToken: String? = null

    @SerializedName("refreshToken")
    var refreshToken: String? = null

    @SerializedName("expiry")
    var expiry: Long = 0

    @SerializedName("resellerId")
    var resellerId: Int? = null

    @SerializedName("resellerUid")
    var resellerUid: String? = null
}
