/*
 * Wraps a header and a body of dedicated DNS entries; both setters are private, so values arrive
 * only when the JSON adapters fill the fields.
 */
package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.data.model.Header
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class MultipleDedicatedDNSResponse {
  @field:Json(name = "body")
  @SerializedName("body")
  var body: MultipleDedicatedDNSBody? = null
    private set

  @field:Json(name = "header")
  @SerializedName("header")
  private var header: Header? = null
}
