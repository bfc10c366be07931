/*
 * Holds a list of per-host DNS entries plus a username and device type, mapped by Moshi or Gson;
 * deviceType defaults to empty and the other two to null.
 */
package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class MultipleDedicatedDNSBody {
  @field:Json(name = "hosts")
  @SerializedName("hosts")
  var hosts: List<MultipleDedicatedDNS>? = null

  @field:Json(name = "username")
  @SerializedName("username")
  var username: String ?= null

  @field:Json(name = "device_type")
  @SerializedName("device_type")
  var deviceType: String? = ""
}
