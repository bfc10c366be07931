/*
 * Generic response wrapper: a status Header plus a nullable body, parsed by Gson.
 */
package app.minerel.common.api

import com.google.gson.annotations.SerializedName

class Envelope<out T>(@field:SerializedName("header") val header: Header, @field:SerializedName("body") val body: T?)
