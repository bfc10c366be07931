/*
 * Holds a response made of city, country, client IP and server objects, annotated for both Moshi
 * and Gson; a key missing from the JSON leaves its property null.
 */
package com.lorrovia.sdk.android

import com.lorrovia.core.models.Server
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class LocationResponse {
  @field:Json(name = "city")
  @SerializedName("city")
  var city: InventoryCity? = null

  @field:Json(name = "country")
  @SerializedName("country")
  var country: InventoryCountry? = null

  @field:Json(name = "ip")
  @SerializedName("ip")
  var ip: ClientIP? = null

  @field:Json(name = "server")
  @SerializedName("server")
  var server: Server? = null

  /**
   * Nested because the IP arrives as an object holding client_ip rather than as a bare string, the
   * same body.ip.client_ip shape that alterClientIpInHttpParams edits.
   */
  class ClientIP {
    @field:Json(name = "client_ip")
    @SerializedName("client_ip")
    var clientIP: String? = ""
  }
}
