/*
 * Gson-mapped pair of error_code and error_message, defaulting to -1 and empty.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class ErrorState (
    @SerializedName("error_code")
    val errorCode: Int = -1,
    @SerializedName("error_message")
    val errorMessage: String = ""
)
