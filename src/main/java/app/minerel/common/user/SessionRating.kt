/*
 * Holds one session's rating data, serialized by Gson under the listed JSON names. Only feedback
 * is mutable, and inSession and isDesiredOutcome have no defaults.
 */
package app.minerel.common.user

import com.google.gson.annotations.SerializedName

data class SessionRating(
    @SerializedName("feedback")
    var feedback: Boolean = true,

    @SerializedName("inSession")
    val inSession: Boolean,

    @SerializedName("isDesiredOutcome")
    val isDesiredOutcome: Boolean,

    @SerializedName("selectedInterface")
    val selectedInterface: String = "Connection"
)
