/*
 * Holds one connection entry filled from JSON by either Moshi or Gson under the same keys, with
 * dns worked out from host when it is read.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class InventorySmartConnect {

  @field:Json(name = "configuration_version")
  @SerializedName("configuration_version")
  var configurationVersion: String? = null
    private set

  @field:Json(name = "is_multiport")
  @SerializedName("is_multiport")
  var isMultiPort: Int = 0

  @field:Json(name = "tags")
  @SerializedName("tags")
  var tags: List<String>? = null
    private set

  @field:Json(name = "host")
    @SerializedName("host")
    private var host: String = ""

  // Falls back to the host when no dns value is set
  @field:Json(name = "dns")
  @SerializedName("dns")
  var dns: String = ""
    get() {
      // The fallback is written into the backing field, so after the first such read dns keeps the
      // host value; when both are empty, "" is returned.
      if (field == "" && host != ""){
        field = host
      }
      return field
    }

  @field:Json(name = "protocol")
  @SerializedName("protocol")
  val protocol: String = ""


}
