/*
 * Gson fills header and body from the keys of the same names; an absent key leaves its property
 * null.
 */
package com.lorrovia.core.models

import com.google.gson.annotations.SerializedName
import com.lorrovia.sdk.android.data.model.Header

/**
 * The answer of the auth accessToken call: a header (code 1 is success) and the token.
 */
class ApiEnvelope {
    @SerializedName("header")
    var header: Header? = null

    @SerializedName("body")
    var body: AccessToken? = null
}
