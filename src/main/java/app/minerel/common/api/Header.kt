/*
 * Status part of an Envelope: the message plus response_code, mapped to code.
 */
package app.minerel.common.api

import com.google.gson.annotations.SerializedName

class Header(
    @field:SerializedName("message") val message: String,
    @field:SerializedName("response_code") val code: Int = 0
)
