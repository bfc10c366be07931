/*
 * Payload that lists the hosts to request along with a username and device type, under the same
 * snake_case keys for Moshi and Gson.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class MultipleDedicatedDNSRequest {
  @field:Json(name = "hosts")
  @SerializedName("hosts")
  var hosts: List<DedicatedDNSRequest>? = null

  @field:Json(name = "username")
  @SerializedName("username")
  var username: String?= null

  @field:Json(name = "device_type")
  @SerializedName("device_type")
  var deviceType: String? = "";

  /**
   * These properties carry no Json or SerializedName annotations, so they are serialized under
   * their property names as written, such as sClientPublicKey.
   */
  class DedicatedDNSRequest {
    var protocol: String? = null
    var sClientPublicKey: String? = null
    var sDedicatedIp: String? = null
    var host: String? = ""
  }
}
