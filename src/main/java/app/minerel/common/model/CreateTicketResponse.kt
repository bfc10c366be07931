/*
 * Maps the JSON reply to a ticket creation through Gson, taking result, id, tid and c from
 * matching keys.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class CreateTicketResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("tid")
    val tid: String,
    @SerializedName("c")
    val c: String
)
