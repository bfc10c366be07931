/*
 * Wraps the RemoteConfig found under the remote_config key; it stays null when the key is absent.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class RemoteConfigBody {
    @Json(name = "remote_config")
    @SerializedName("remote_config")
    var remoteConfig: RemoteConfig? = null
}
