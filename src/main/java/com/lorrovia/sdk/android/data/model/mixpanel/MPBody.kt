/*
 * Holds the strings parsed from the JSON key "mixpanel_event"; other code can read the list but
 * not assign it.
 */
package com.lorrovia.sdk.android.data.model.mixpanel

import com.squareup.moshi.Json

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MPBody {
    @Json(name = "mixpanel_event")
    @SerializedName("mixpanel_event")
    var mpEvent: List<String>? = null
        private set
}
