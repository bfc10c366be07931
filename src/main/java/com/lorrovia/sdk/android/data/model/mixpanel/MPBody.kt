package com.lorrovia.sdk.android.data.model.mixpanel

import com.squareup.moshi.Json as j_2

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MPBody {
    /**
     * Each event name is read from JSON only; the private setter keeps callers from replacing the
     * list.
     */
    @j_2(name = "mixpanel_event")
    @SerializedName("mixpanel_event")
    var mpEvent: List<String>? = null
        private set
}
